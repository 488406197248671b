package com.veldavan.face.ocr;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.ui.OCRActivity;
import com.veldavan.face.ui.FaceBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources2.Resources;
import cn.evnomex.yuepai.R;
import meldario.VerifySession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the ID card's photo through OCRActivity and its content fragment. */
@RunWith(RobolectricTestRunner.class)
public class OcrCaptureTest {
    private final List<Bitmap> photos = new ArrayList<>();
    private final List<RectF> rects = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VerifySession.instance = null;
        VerifySession session = VerifySession.getInstance();
        session.setAppContext(app);
        session.setOcrCallback((photo, rect) -> {
            photos.add(photo);
            rects.add(rect);
        });
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    private OCRActivity start() {
        OCRActivity activity = Robolectric.buildActivity(OCRActivity.class).setup().get();
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void takesAndConfirmsTheCardPhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        OCRActivity activity = start();
        OCRContentFragment fragment = (OCRContentFragment) activity.contentFragment;
        assertEquals(app.getString(R.string.take_front_tips), ((TextView) fragment.findViewById(Resources.Id.tv_tips)).getText().toString());
        Camera.Size size = takePhoto(activity, fragment);
        assertEquals(View.VISIBLE, fragment.findViewById(Resources.Id.layout_taken_actions).getVisibility());
        assertEquals(View.INVISIBLE, fragment.findViewById(Resources.Id.btn_take_photo).getVisibility());

        fragment.findViewById(Resources.Id.btn_confirm).performClick();
        // The photo is the frame cut to the mask's rect, which the mask reports as fractions.
        assertEquals(1, photos.size());
        RectF rect = rects.get(0);
        assertTrue(rect.left > 0 && rect.right > rect.left && rect.right <= 1 && rect.bottom > rect.top);
        assertEquals((int) (rect.right * size.width) - (int) (rect.left * size.width), photos.get(0).getWidth());
        assertEquals((int) (rect.bottom * size.height) - (int) (rect.top * size.height), photos.get(0).getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = HeldCamera.class)
    public void aCameraThatCannotOpenEndsTheFlowWithItsError() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<String> results = new ArrayList<>();
        VerifySession.getInstance().setVerifyCallback((code, msg) -> results.add(code + " " + msg));
        OCRActivity activity = start();
        assertEquals(Collections.singletonList("Z1020 相机无法打开（Z1020)"), results);
        assertTrue(activity.isFinishing());
    }

    /** The back camera, held by another app. */
    @Implements(Camera.class)
    public static class HeldCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** A preview frame comes, then the shutter is pressed. */
    private Camera.Size takePhoto(OCRActivity activity, OCRContentFragment fragment) {
        Camera camera = activity.ocrController.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.findViewById(Resources.Id.btn_take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return size;
    }

    @Test
    public void retakesSwitchesTheFlashAndCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        OCRActivity activity = start();
        OCRContentFragment fragment = (OCRContentFragment) activity.contentFragment;
        Camera camera = activity.ocrController.camera;
        takePhoto(activity, fragment);

        fragment.findViewById(Resources.Id.btn_retake).performClick();
        assertEquals(View.INVISIBLE, fragment.findViewById(Resources.Id.layout_taken_actions).getVisibility());
        assertEquals(View.VISIBLE, fragment.findViewById(Resources.Id.btn_take_photo).getVisibility());
        assertTrue(fragment.findViewById(Resources.Id.btn_take_photo).isEnabled());

        ImageView flashIcon = (ImageView) fragment.findViewById(Resources.Id.iv_flash);
        fragment.findViewById(Resources.Id.btn_flash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.mipmap.flash_on, shadowOf(flashIcon.getDrawable()).getCreatedFromResId());
        fragment.findViewById(Resources.Id.btn_flash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.mipmap.flash_off, shadowOf(flashIcon.getDrawable()).getCreatedFromResId());

        fragment.findViewById(Resources.Id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(photos.isEmpty());
    }

    @Test
    public void takesThePhotoFromTheGallery() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        OCRActivity activity = start();
        OCRContentFragment fragment = (OCRContentFragment) activity.contentFragment;
        Gallery.file = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery");

        activity.launchImagePicker();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/card.png")));

        assertEquals(40, activity.ocrController.capturedBitmap.getWidth());
        ImageView taken = (ImageView) fragment.findViewById(Resources.Id.iv_taken_photo);
        assertEquals(View.VISIBLE, taken.getVisibility());
        assertEquals(30, ((BitmapDrawable) taken.getDrawable()).getBitmap().getHeight());
    }

    /**
     * The picker's side: hands back the file a test gives it. Its descriptor's close is only
     * counted, as the JVM here doesn't let Robolectric close a descriptor.
     */
    public static class Gallery extends ContentProvider {
        static File file;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return new ParcelFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
                @Override
                public void close() {
                }
            };
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void deniedCameraShowsItsMessageBox() {
        List<String> results = new ArrayList<>();
        VerifySession.getInstance().setVerifyCallback((code, msg) -> results.add(code + " " + msg));
        OCRActivity activity = start();
        assertNull(activity.ocrController.camera);
        activity.onRequestPermissionsResult(FaceBaseActivity.REQUEST_CODE_PERMISSIONS,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_no_permission_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.dialog_no_permission_to_set), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Z1019 未获得相机权限（Z1019)"), results);
        assertTrue(activity.isFinishing());
    }
}
