package com.veldavan.face.ocr;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.ui.OCRActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.resources2.Resources;
import meldario.VerifySession;

import static org.robolectric.Shadows.shadowOf;

/**
 * The face/OCR SDK's example (README): plays the caller's part. It sets up the verify session,
 * starts OCRActivity with the camera allowed, lets one grey preview frame come, takes the photo,
 * writes the screen to target/ocr-example.png, confirms, and prints what the OCR callback got.
 * Not a test of a job: run it with `mvn -q test -Dtest=OcrExample`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VerifySession session = VerifySession.getInstance().setAppContext(app);
        session.setOcrCallback((photo, rect) ->
                System.out.println("ocr result: photo " + photo.getWidth() + "x" + photo.getHeight() + ", card rect " + rect));
        session.setVerifyCallback((code, msg) -> System.out.println("verify result: " + code + " " + msg));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);

        OCRActivity activity = Robolectric.buildActivity(OCRActivity.class).setup().get();
        activity.onWindowFocusChanged(true);
        Camera camera = activity.ocrController.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();

        OCRContentFragment fragment = (OCRContentFragment) activity.contentFragment;
        fragment.findViewById(Resources.Id.btn_take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/ocr-example.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());

        fragment.findViewById(Resources.Id.btn_confirm).performClick();
        System.out.println("screen finishing: " + activity.isFinishing());
    }
}
