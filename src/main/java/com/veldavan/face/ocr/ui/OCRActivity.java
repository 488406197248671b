/*
 * Hosts the OCR capture screen and wires it to an OcrVerifyController that it owns. onCreate links
 * the controller to this activity, gives it a new FrameBuffer, marks the session stage ocrFront,
 * and builds the content fragment named by OcrConfig. That fragment becomes the controller's
 * uiCallback and receives the controller's ocrCallback, linking the two in both directions.
 * Permission results, back presses, camera captures and gallery picks are routed through
 * uiCallback, with the chosen image kept in the controller's capturedBitmap. The gallery path runs
 * launchImagePicker, then onActivityResult, then handlePhoto; onDestroy clears the controller's
 * handler and pending request and releases OcrConfig.
 */
package com.veldavan.face.ocr.ui;

import meldario.VerifySession;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.ui.FaceBaseActivity;

import faceutils.BitmapUtils;
import faceutils.CustomText;

import java.util.List;

import ocrcamera.FrameBuffer;

import ocrcore.OcrConfig;
import ocrcore.OcrVerifyOptions;
import ocrcore.R;

import ocrverify.OcrVerifyController;
import ocrverify.PermissionDialogListener;

import ocrview.IOcrContentFragment;

import uiutils.UiUtils;

public class OCRActivity extends FaceBaseActivity {
    /**
     * Assigned only while still null, so a later onCreate on the same instance keeps the first
     * fragment that implemented IOcrContentFragment.
     */
    public Fragment contentFragment;

    /**
     * Deferred-start flag read by onWindowFocusChanged: when true, the next focus gain starts
     * verification if permissions are held.
     */
    public boolean pendingShow = false;

    /**
     * One controller per activity instance; the other methods read its uiCallback, handler, frame
     * buffer and captured bitmap.
     */
    public final OcrVerifyController ocrController = new OcrVerifyController();
    /**
     * Matched in onActivityResult to recognise the gallery pick started by launchImagePicker.
     */
    public static final int REQUEST_CODE_PICK = 188;


    @Override
    public void onPermissionsChecked(List<String> denied) {
        super.onPermissionsChecked(denied);
        // A null or empty denied list counts as all granted and takes the else branch.
        if (denied != null && denied.size() > 0) {
            // 权限被拒绝，提示用户去设置
            RecordService.getInstance().recordEvent(2, "ocrError", "status", "No permission");
            if (ocrController.uiCallback != null) {
                String title = CustomText.getString(VerifySession.getInstance().getContext(),
                        R.string.dialog_no_permission_title, "dialogNoPermissionTitle");
                String message = CustomText.getString(VerifySession.getInstance().getContext(),
                        R.string.dialog_no_permission_msg, "dialogNoPermissionMsg");
                String cancel = CustomText.getString(VerifySession.getInstance().getContext(),
                        R.string.dialog_no_permission_cancel, "dialogNoPermissionCancel");
                String toSet = CustomText.getString(VerifySession.getInstance().getContext(),
                        R.string.dialog_no_permission_to_set, "dialogNoPermissionToSet");
                // The four dialog strings each come from CustomText with a resource id and a key,
                // and the dialog is shown only through uiCallback, so without a callback a denial
                // is only recorded; Z1019 is the code passed for this case, along with a
                // PermissionDialogListener bound to the controller.
                ocrController.uiCallback.onMessageBoxShow(title, message, toSet, cancel, "Z1019",
                        new PermissionDialogListener(ocrController));
            }
        } else {
            // In the transition verify mode, granted permissions start verification directly and
            // onPermissionGranted is not called.
            if (OcrVerifyOptions.VerifyMode.DTFOCRVerifyTransition.equals(ocrController.verifyMode)) {
                ocrController.startVerify();
                return;
            }
            if (ocrController.uiCallback != null) {
                ocrController.uiCallback.onPermissionGranted();
            }
        }
    }

    /**
     * 从相册中选取照片
     */
    public void launchImagePicker() {
        // ACTION_PICK on MediaStore's external image collection lets the user choose an existing
        // picture, returned under REQUEST_CODE_PICK.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, REQUEST_CODE_PICK);
    }


    public void applyWindowStyle(boolean isDarkMode, boolean isDarkNavigationBar) {
        // The flags are stored in the inherited fields, then applied to the window together with
        // the session's face-only flag and the inherited windowStyle.
        darkMode = isDarkMode;
        darkNavigationBar = isDarkNavigationBar;
        UiUtils.setWindowStyle(getWindow(), VerifySession.getInstance().isFaceOnly(), isDarkMode, isDarkNavigationBar, windowStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        darkNavigationBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_activity);
        ocrController.activity = this;
        ocrController.frameBuffer = new FrameBuffer();
        if (DTFOcrFacade.ocrListener != null) {
            DTFOcrFacade.ocrListener.init();
        }
        VerifySession.getInstance().setStage("ocrFront");
        if (ocrController.uiCallback != null) {
            ocrController.uiCallback.onVerifyBegin();
        }
        // The fragment is wired in only if it implements IOcrContentFragment; a null result from a
        // failed creation leaves uiCallback unchanged.
        final Fragment fragment = createContentFragment();
        if (fragment != null && fragment instanceof IOcrContentFragment) {
            IOcrContentFragment ocrContentFragment = (IOcrContentFragment) fragment;
            if (contentFragment == null) {
                contentFragment = fragment;
            }
            ocrController.uiCallback = ocrContentFragment;
            ocrContentFragment.setOCRCallback(ocrController.ocrCallback);
        }
    }

    public Fragment createContentFragment() {
        int containerId = R.id.ocr_content_container;
        // A configured class that is null or not a Fragment subclass falls back to
        // OCRContentFragment.
        Class<?> tempFragmentClazz = OcrConfig.getInstance().getContentFragmentClass();
        if (tempFragmentClazz != null) {
            if (!Fragment.class.isAssignableFrom(tempFragmentClazz)) {
                tempFragmentClazz = null;
            }
        }
        if (tempFragmentClazz == null) {
            tempFragmentClazz = OCRContentFragment.class;
        }
        Fragment ocrContentFragment = null;
        try {
            // The tag joins the activity's simple name, the container id and the class's toString,
            // e.g. OCRActivity:<id>:class com.veldavan.face.ocr.ui.Fragment.OCRContentFragment, so
            // a fragment already held by the FragmentManager under that tag is reattached instead
            // of a second one being created.
            String tag = getClass().getSimpleName() + ":" + containerId + ":" + tempFragmentClazz;
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ocrContentFragment = fragmentManager.findFragmentByTag(tag);
            if (ocrContentFragment != null) {
                fragmentTransaction.attach(ocrContentFragment);
            } else {
                ocrContentFragment = (Fragment) tempFragmentClazz.newInstance();
                if (ocrContentFragment instanceof IOcrContentFragment) {
                    // A fragment not implementing IOcrContentFragment is never added: the event is
                    // recorded, reportFragmentError sends Z7001 to the controller, and the
                    // fragment is still returned, where onCreate's instanceof check skips it.
                    fragmentTransaction.replace(containerId, ocrContentFragment, tag);
                } else {
                    // 上层提示异常
                    RecordService.getInstance().recordEvent(4,
                            "invalidOCRContentFragment", "errMsg",
                            ocrContentFragment.getClass().getName());
                    reportFragmentError();
                }
            }
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, at the cost of that change possibly not being restored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Any failure here, such as newInstance throwing, is recorded, and the method returns
            // what it held at that point: null if instantiation failed.
            RecordService.getInstance().recordEvent(2,
                    "OCRContentFragmentInit", "msg",
                    RecordService.getStackTraceString(e));
        }
        return ocrContentFragment;
    }

    public void reportFragmentError() {
        ocrController.notifyError("Z7001");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back handling belongs entirely to uiCallback, and
        // a back press does nothing without one.
        if (ocrController.uiCallback != null) {
            ocrController.uiCallback.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending callback and message from the controller's handler keeps queued
        // work from running after the activity is destroyed.
        ocrController.handler.removeCallbacksAndMessages(null);
        ocrController.handler.removeMessages(0);
        ocrController.pendingRequest = null;
        // The recorded cost is the milliseconds elapsed since the controller's startTime, as a
        // decimal string.
        String cost = Long.toString(System.currentTimeMillis() - ocrController.startTime);
        RecordService.getInstance().recordEvent(2, "destroyOCRActivity", "cost", cost);

        OcrConfig.getInstance().release();
    }

    public void handlePhoto(Bitmap bitmap, RectF rectF, String source) {
        if (ocrController.uiCallback != null) {
            // For camera, the stored capture is cropped by rectF from the frame buffer's original
            // bitmap rather than taken from the bitmap argument. For photo, the argument itself is
            // stored. Any other source leaves capturedBitmap as it was and logs NULL for an empty
            // or null source. uiCallback is told of completion in all three cases.
            if ("camera".equals(source)) {
                Bitmap originBitmap = ocrController.frameBuffer.getOriginBitmap();
                ocrController.capturedBitmap = BitmapUtils.crop(originBitmap, rectF);
            } else if ("photo".equals(source)) {
                ocrController.capturedBitmap = bitmap;
            } else {
                RecordService.getInstance().recordEvent(4, "ocrSourceError", "source",
                        TextUtils.isEmpty(source) ? "NULL" : source);
            }
            ocrController.uiCallback.onPhotoTakenCompleted(bitmap, rectF, source);
        }
    }

    /**
     * 收到相册回调之后
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CODE_PICK is handled; cancelled picks and other
        // request codes are ignored.
        if (requestCode == REQUEST_CODE_PICK && resultCode == Activity.RESULT_OK) {
            // 用户选择了一张照片
            Uri imageUri = data.getData();
            if (imageUri != null) {
                try {
                    // The descriptor is opened read-only and closed in finally even if decoding
                    // throws; BitmapFactory returns null for data it cannot decode, and that null
                    // still reaches handlePhoto with no crop rectangle and source photo.
                    ParcelFileDescriptor input = getContentResolver().openFileDescriptor(imageUri,
                            "r");
                    Bitmap result;
                    try {
                        result = BitmapFactory.decodeFileDescriptor(input.getFileDescriptor());
                    } finally {
                        input.close();
                    }
                    handlePhoto(result, null, "photo");
                } catch (Exception e) {
                    // Failures opening or reading the picked image are recorded, and no photo is
                    // handed on.
                    RecordService.getInstance().recordException(e);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // pendingShow is cleared on the first focus gain whether or not permissions were held, so
        // the deferred start is tried at most once each time the flag is set.
        if (pendingShow && hasFocus) {
            if (hasPermissions()) {
                ocrController.startVerify();
            }
            pendingShow = false;
        }
    }
}
