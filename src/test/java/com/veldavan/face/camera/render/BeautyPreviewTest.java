package com.veldavan.face.camera.render;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import camera.PreviewCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the beauty preview moves the camera onto the GL view's texture, and again after a stall. */
@RunWith(RobolectricTestRunner.class)
public class BeautyPreviewTest {
    private final List<SurfaceTexture> switches = new ArrayList<>();
    private int fallbacks;

    private BeautyPreviewHelper helper(BeautySurfaceView view, final RuntimeException failure) {
        BeautyPreviewHelper helper = new BeautyPreviewHelper();
        helper.bindView(view);
        helper.setFallbackListener(() -> fallbacks++);
        helper.setCameraInterface(new PreviewCamera(Camera.open(0)) {
            @Override
            public void switchPreviewToTexture(SurfaceTexture texture) throws IOException {
                switches.add(texture);
                if (failure != null) {
                    throw failure;
                }
                super.switchPreviewToTexture(texture);
            }
        });
        helper.start();
        // The GL thread's part: the view makes its texture.
        view.onSurfaceCreated(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    @Test
    public void startsThePreviewOnTheTextureAndSwitchesAgainAfterAStall() {
        BeautySurfaceView view = new BeautySurfaceView(RuntimeEnvironment.getApplication());
        BeautyPreviewHelper helper = helper(view, null);
        assertEquals(1, switches.size());
        assertSame(view.surfaceTexture, helper.currentTexture);

        view.setImageSize(640, 480);
        view.frameAvailable = true;
        view.onDrawFrame(null);
        assertEquals(640, view.frameRenderer.imageWidth);
        assertEquals(1, view.frameRenderer.drawCount);

        view.lastFrameTime -= BeautySurfaceView.STALL_TIMEOUT_MS + 1000;
        view.frameAvailable = false;
        view.onDrawFrame(null);
        assertEquals(2, switches.size());
        assertTrue(view.stallReported);
        assertEquals(0, fallbacks);
    }

    @Test
    public void fallsBackWhenTheCameraCannotSwitch() {
        // A busy camera is tried again when asked; another failure drops the texture.
        BeautyPreviewHelper busy = helper(new BeautySurfaceView(RuntimeEnvironment.getApplication()),
                new IllegalStateException("Camera is not available"));
        busy.retrySwitchIfPending();
        assertEquals(2, switches.size());
        assertEquals(2, fallbacks);
        assertFalse(busy.switchFailed);

        switches.clear();
        BeautyPreviewHelper broken = helper(new BeautySurfaceView(RuntimeEnvironment.getApplication()),
                new RuntimeException("setPreviewTexture failed"));
        broken.retrySwitchIfPending();
        assertEquals(1, switches.size());
        assertEquals(3, fallbacks);
        assertTrue(broken.switchFailed);
        assertNull(broken.pendingTexture);
    }
}
