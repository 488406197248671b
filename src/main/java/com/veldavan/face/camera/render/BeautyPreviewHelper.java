/*
 * Switches a camera preview onto the SurfaceTexture of a bound BeautySurfaceView. The view's
 * texture-ready and frame-stall callbacks feed in here. The texture is kept as pendingTexture, and
 * the camera is moved onto it only when start has been called, a camera has been set, no switch is
 * under way and no switch has failed for good. start, setCameraInterface and the texture callback
 * may arrive in any order, and whichever one completes these conditions triggers the switch. All
 * flags and texture fields are changed under the instance monitor, while the camera call itself
 * runs outside it.
 */
package com.veldavan.face.camera.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import camera.PreviewCamera;

import com.veldavan.face.log.RecordService;

public class BeautyPreviewHelper {
    public static final String TAG = "BeautyPreviewHelper";
    public BeautySurfaceView previewView;
    public PreviewCamera cameraInterface;
    public Handler handler;

    /**
     * The latest texture the view reported, which is the one to switch to; stop and a failure that
     * is not retryable clear it.
     */
    public SurfaceTexture pendingTexture;
    /**
     * The texture the camera was last switched to successfully; it is used to notice that the view
     * has made a new texture.
     */
    public SurfaceTexture currentTexture;
    public FallbackListener fallbackListener;
    public boolean started = false;
    /**
     * Set when a switch attempt begins and cleared only by a failure, stop, a new texture or a
     * frame stall. A successful switch leaves it true, which blocks further automatic switches.
     */
    public boolean switching = false;
    /**
     * Set by a failure not recognised as a busy camera; it blocks automatic retries until stop, a
     * new texture or a frame stall clears it.
     */
    public boolean switchFailed = false;

    public interface FallbackListener {
        void onFallback();
    }

    public BeautyPreviewHelper() {
        // Main-looper handler, so the retry posted from the texture callback runs on the main
        // thread rather than on the view's render thread.
        this.handler = new Handler(Looper.getMainLooper());

        this.pendingTexture = null;
        this.currentTexture = null;
    }

    /**
     * Anything that is not a BeautySurfaceView is ignored, and any earlier view stays bound.
     */
    public void bindView(Object obj) {
        if (obj instanceof BeautySurfaceView) {
            this.previewView = (BeautySurfaceView) obj;
            if (this.previewView != null) {
                this.previewView.setOnSurfaceTextureReadyListener(new BeautySurfaceView.OnSurfaceTextureReadyListener() {
                    @Override
                    public void onSurfaceTextureReady(SurfaceTexture surfaceTexture) {
                        BeautyPreviewHelper.this.onSurfaceTextureAvailable(surfaceTexture);
                    }
                });
                this.previewView.setOnFrameStallListener(new BeautySurfaceView.OnFrameStallListener() {
                    @Override
                    public void onFrameStall() {
                        BeautyPreviewHelper.this.onFrameStall();
                    }
                });
            }
        }
    }

    public void setCameraInterface(PreviewCamera camera) {
        boolean shouldSwitch = false;
        // The decision is taken under the monitor, but the switch runs after the monitor is
        // released, so the camera is not called while the lock is held.
        synchronized (this) {
            this.cameraInterface = camera;
            if (camera != null && this.started && this.pendingTexture != null && !this.switching && !this.switchFailed) {
                shouldSwitch = true;
            }
        }
        if (shouldSwitch) {
            switchPreviewToTexture(pendingTexture);
        }
    }

    public void setPreviewSize(int width, int height) {
        if (this.previewView != null) {
            this.previewView.setImageSize(width, height);
        }
    }

    public void setFallbackListener(FallbackListener fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    public BeautySurfaceView getPreviewView() {
        return this.previewView;
    }

    public void start() {
        boolean shouldSwitch = false;
        SurfaceTexture texture = null;
        synchronized (this) {
            this.started = true;
            texture = pendingTexture;
            shouldSwitch = (texture != null && cameraInterface != null && !this.switching && !this.switchFailed);
        }
        RecordService.getInstance().recordEvent(2, TAG, "msg", "beautyPreviewStart");
        if (shouldSwitch) {
            switchPreviewToTexture(texture);
        }
    }

    /**
     * Clears every flag and texture, so a later start waits for a fresh texture; it does not touch
     * the camera or the bound view.
     */
    public void stop() {
        synchronized (this) {
            this.started = false;
            this.switching = false;
            this.switchFailed = false;
            this.pendingTexture = null;
            this.currentTexture = null;
        }
        RecordService.getInstance().recordEvent(2, TAG, "msg", "beautyPreviewStop");
    }

    public final void onSurfaceTextureAvailable(final SurfaceTexture texture) {
        boolean recreated = false;
        // A texture different from the one the camera already uses means the view made a new
        // surface, so the flags are cleared to let it be switched to. On the first texture
        // currentTexture is null and the flags are left as they are.
        synchronized (this) {
            if (this.currentTexture != null && texture != currentTexture) {
                recreated = true;
                this.switching = false;
                this.switchFailed = false;
            }
            this.pendingTexture = texture;
        }
        String msg = "surfaceTextureAvailable";
        if (recreated) {
            msg += "_recreated";
        }
        RecordService.getInstance().recordEvent(2, TAG, "msg", msg);

        // The retry is posted rather than run here, so the camera switch happens on the main
        // thread and not on the thread that raised the callback.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                BeautyPreviewHelper.this.retrySwitchIfPending();
            }
        });
    }

    public void switchPreviewToTexture(SurfaceTexture texture) {
        PreviewCamera camera;
        // Claiming switching under the monitor lets only one switch run at a time; with no camera,
        // or a switch already marked, the method returns without touching the camera.
        synchronized (this) {
            camera = this.cameraInterface;
            if (camera == null || this.switching) {
                return;
            }
            this.switching = true;
        }
        try {
            camera.switchPreviewToTexture(texture);
            synchronized (this) {
                this.currentTexture = texture;
            }
            RecordService.getInstance().recordEvent(2, TAG, "msg", "cameraSwitchedToTexture_success");
        } catch (Throwable th) {
            Throwable t = th;
            boolean retryable = false;

            synchronized (this) {
                this.switching = false;
                // A busy camera may be retried later; any other failure drops the pending texture
                if (t.getMessage() != null && t.getMessage().contains("Camera is not available")) {
                    retryable = true;
                }
                if (!retryable) {
                    this.switchFailed = true;
                    this.pendingTexture = null;
                }
            }
            // The fallback listener is told about every failure, whether it can be retried or not.
            RecordService.getInstance().recordEvent(4, TAG, "errMsg", "cameraSwitchToTexture_failed: " + t.getMessage());
            if (this.fallbackListener != null) {
                this.fallbackListener.onFallback();
            }
        }
    }

    public void retrySwitchIfPending() {
        SurfaceTexture pending;
        boolean shouldRetry = false;
        synchronized (this) {
            pending = pendingTexture;
            // All five conditions must hold, the same check that start and setCameraInterface
            // make.
            boolean shouldRetry2 = started && cameraInterface != null && pending != null && !switching && !switchFailed;
            shouldRetry = shouldRetry2;
        }
        if (shouldRetry && pending != null) {
            switchPreviewToTexture(pending);
        }
    }

    /**
     * Unlike retrySwitchIfPending, this clears switching and switchFailed first, forcing a new
     * switch even after an earlier success left switching set. It still needs started, a camera
     * and a pending texture, and a failure that is not retryable has already cleared the texture.
     */
    public void onFrameStall() {
        SurfaceTexture texture;
        boolean shouldReswitch;
        synchronized (this) {
            texture = pendingTexture;
            shouldReswitch = started && texture != null && cameraInterface != null;
            if (shouldReswitch) {
                switching = false;
                switchFailed = false;
            }
        }
        if (shouldReswitch) {
            RecordService.getInstance().recordEvent(3, TAG, "msg", "frameStall_retrySwitch");
            switchPreviewToTexture(texture);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isSwitching() {
        return switching;
    }
}
