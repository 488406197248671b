/*
 * Draws camera frames from an external OES texture through a FrameRenderer, using a GLSurfaceView
 * that acts as its own renderer and draws only on request. onSurfaceCreated builds the texture,
 * its SurfaceTexture and the renderer, then hands the SurfaceTexture to the ready listener and to
 * the camera callback. Each frame-available signal sets a flag and requests a render. onDrawFrame
 * then takes in the newest image, passes layout values to the renderer only when they change, and
 * draws. onDrawFrame also tracks time: it logs a first-frame timeout, and once frames have started
 * it reports gaps longer than 3000 ms to the stall listener, posting delayed redraws so that these
 * checks run even when no frames arrive.
 */
package com.veldavan.face.camera.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import camera.SurfaceCallback;

import com.veldavan.face.log.RecordService;

import glrender.FrameRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BeautySurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public static final String TAG = "antTest";
    public SurfaceCallback cameraCallback;
    public FrameRenderer frameRenderer;
    /**
     * -1 means there is no GL texture; onSurfaceCreated sets it, and reset clears it on the render
     * thread.
     */
    public int textureId = -1;
    public SurfaceTexture surfaceTexture;
    public OnSurfaceTextureReadyListener surfaceTextureReadyListener;
    public OnFrameStallListener frameStallListener;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    /**
     * Camera image size from setImageSize; 0 means unknown, and the renderer is not configured
     * until both values are positive.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    public int rotation = 0;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public boolean frontCamera = true;
    /**
     * The values last passed to FrameRenderer.configure, compared on every draw to skip
     * configuring again when nothing has changed.
     */
    public boolean lastFrontCamera = false;
    public int lastImageWidth = 0;
    public int lastImageHeight = 0;
    public int lastSurfaceWidth = 0;
    public int lastSurfaceHeight = 0;
    public int lastRotation = 0;
    public float lastOffsetX = 0.0f;
    public float lastOffsetY = 0.0f;
    /**
     * False forces the next configure whatever the last values hold; onSurfaceCreated and reset
     * clear it, so a new FrameRenderer is always configured.
     */
    public boolean paramsApplied = false;
    /**
     * Written from the SurfaceTexture callback and consumed by onDrawFrame on the render thread.
     */
    public volatile boolean frameAvailable = false;
    public volatile boolean firstFrameRendered = false;
    /**
     * Set in onSurfaceCreated; the first-frame timeout is measured from here.
     */
    public long startTime = 0;
    public boolean firstFrameTimeoutReported = false;
    /**
     * Time of the last image taken in; 0 means none yet, and the stall check is skipped.
     */
    public volatile long lastFrameTime = 0;
    public volatile boolean stallReported = false;
    public static final long STALL_TIMEOUT_MS = 3000;
    public static final long FIRST_FRAME_TIMEOUT_MS = 3000;
    /**
     * Corners of a full-screen quad; the paired texture coordinates put v=1 at the bottom corners
     * and v=0 at the top, flipping the image vertically.
     */
    public static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] TEXTURE_COORDS = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Redraws only after the first frame, so the stall check in onDrawFrame keeps running when the
     * camera stops delivering; scheduleRender posts it again on every draw.
     */
    public final Runnable retryRenderRunnable = new Runnable() {
        @Override
        public void run() {
            if (BeautySurfaceView.this.firstFrameRendered) {
                BeautySurfaceView.this.requestRender();
            }
        }
    };

    public interface OnFrameStallListener {
        void onFrameStall();
    }

    public interface OnSurfaceTextureReadyListener {
        void onSurfaceTextureReady(SurfaceTexture surfaceTexture);
    }

    public BeautySurfaceView(Context context) {
        this(context, null);
    }

    public BeautySurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupRenderer();
    }

    /**
     * Asks for an OpenGL ES 2 context with 8-bit RGBA, a 16-bit depth buffer and no stencil.
     * Drawing happens only on requestRender, which comes from the frame listener and the timers.
     * FrameRenderer.mode is set on the render thread through queueEvent.
     */
    public final void setupRenderer() {
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        asFloatBuffer.put(VERTEX_COORDS).position(0);
        FloatBuffer asFloatBuffer2 = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        asFloatBuffer2.put(TEXTURE_COORDS).position(0);

        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        queueEvent(new Runnable() {
            @Override
            public void run() {
                FrameRenderer.mode = 3;
            }
        });
    }

    /**
     * Flags are cleared on the calling thread, but the SurfaceTexture and the GL texture are
     * released through queueEvent, since GL calls need the render thread's context. Until
     * onSurfaceCreated runs again, onDrawFrame only clears the screen, because textureId is -1.
     */
    public void reset() {
        this.frameAvailable = false;
        this.firstFrameRendered = false;
        this.paramsApplied = false;
        this.startTime = 0;
        this.firstFrameTimeoutReported = false;
        this.lastFrameTime = 0;
        this.stallReported = false;
        removeCallbacks(this.retryRenderRunnable);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (BeautySurfaceView.this.surfaceTexture != null) {
                    BeautySurfaceView.this.surfaceTexture.release();
                    BeautySurfaceView.this.surfaceTexture = null;
                }
                if (BeautySurfaceView.this.textureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{BeautySurfaceView.this.textureId}, 0);
                    BeautySurfaceView.this.textureId = -1;
                }
            }
        });
    }

    public final void scheduleRender() {
        // Removing before posting keeps at most one retry pending; nothing is posted before the
        // first frame, because onDrawFrame covers that case with its own delayed request.
        removeCallbacks(this.retryRenderRunnable);
        if (this.firstFrameRendered) {
            postDelayed(this.retryRenderRunnable, FIRST_FRAME_TIMEOUT_MS);
        }
    }

    /**
     * The size is stored even when it is not positive, but the camera callback is told only about
     * a positive size.
     */
    public void setImageSize(final int n, final int n2) {
        this.imageWidth = n;
        this.imageHeight = n2;
        SurfaceCallback cameraCallback = this.cameraCallback;
        if (cameraCallback != null && n > 0 && n2 > 0) {
            cameraCallback.onSurfaceChanged(n, n2);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (this.textureId != -1 && this.surfaceTexture != null && this.frameRenderer != null) {

            if (this.frameAvailable) {
                // At most one new image is taken in per draw. The flag is cleared before
                // updateTexImage, so a frame that arrives during the update sets it again and
                // requests another draw.
                this.frameAvailable = false;
                try {
                    this.surfaceTexture.updateTexImage();
                    this.lastFrameTime = System.currentTimeMillis();
                    this.firstFrameRendered = true;
                } catch (final Exception ex) {
                    Log.e(TAG, "updateTexImage failed: " + ex.getMessage());
                    this.frameAvailable = false;
                    this.requestRender();
                }
            }

            // Before the first image nothing is drawn; only the timeout is tracked.
            if (!this.firstFrameRendered) {
                final long currentTimeMillis = System.currentTimeMillis();
                // For example, 1000 ms after onSurfaceCreated the else branch posts a redraw in
                // 3000 - 1000 + 1 = 2001 ms, just past the limit. Once the limit has passed, the
                // timeout is reported once and each draw requests another, until an image arrives.
                if (currentTimeMillis - this.startTime > FIRST_FRAME_TIMEOUT_MS) {
                    if (!this.firstFrameTimeoutReported) {
                        this.firstFrameTimeoutReported = true;
                        RecordService.getInstance().recordEvent(3, TAG, "msg", "firstFrameTimeout " + (currentTimeMillis - this.startTime) + "ms");
                    }
                    this.requestRender();
                } else {
                    // Draws again once the timeout has passed, so it is checked without camera frames.
                    this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BeautySurfaceView.this.requestRender();
                        }
                    }, FIRST_FRAME_TIMEOUT_MS - (currentTimeMillis - this.startTime) + 1);
                }
            } else {
                // A stall is a gap of more than 3000 ms since the last image, reported once, with
                // the listener called on the render thread. If the last image came at t, a draw at
                // t+3500 reports 3500ms and a draw at t+4000 stays silent. The next newer image
                // brings the gap back within 3000 ms and rearms the report.
                if (this.lastFrameTime > 0L) {
                    final long currentTimeMillis2 = System.currentTimeMillis();
                    final long n = currentTimeMillis2 - this.lastFrameTime;
                    if (n > STALL_TIMEOUT_MS && !this.stallReported) {
                        this.stallReported = true;
                        RecordService.getInstance().recordEvent(3, TAG, "msg", "frameStallDetected " + n + "ms");
                        if (this.frameStallListener != null) {
                            this.frameStallListener.onFrameStall();
                        }
                        this.requestRender();
                    } else if (n <= STALL_TIMEOUT_MS) {
                        this.stallReported = false;
                    }
                }
                // Keeps a redraw pending 3000 ms ahead, so this check runs even without camera
                // frames.
                this.scheduleRender();
                final FrameRenderer.TextureFrame frame = new FrameRenderer.TextureFrame();
                frame.textureId = this.textureId;
                frame.surfaceTexture = this.surfaceTexture;
                frame.mirrored = false;
                frame.oesTexture = true;

                // Renderer parameters are only pushed again when one of them changed
                if (this.imageWidth > 0 && this.imageHeight > 0) {
                    // The first draw after onSurfaceCreated or reset always configures, since
                    // paramsApplied is false then, even if the last values happen to match.
                    if (!this.paramsApplied || this.frontCamera != this.lastFrontCamera || this.imageWidth != this.lastImageWidth || this.imageHeight != this.lastImageHeight || this.surfaceWidth != this.lastSurfaceWidth || this.surfaceHeight != this.lastSurfaceHeight || this.rotation != this.lastRotation || this.offsetX != this.lastOffsetX || this.offsetY != this.lastOffsetY) {
                        this.frameRenderer.configure(this.frontCamera, frame, null, this.imageWidth, this.imageHeight, this.surfaceWidth, this.surfaceHeight, this.rotation, this.offsetX, this.offsetY);
                        this.lastFrontCamera = this.frontCamera;
                        this.lastImageWidth = this.imageWidth;
                        this.lastImageHeight = this.imageHeight;
                        this.lastSurfaceWidth = this.surfaceWidth;
                        this.lastSurfaceHeight = this.surfaceHeight;
                        this.lastRotation = this.rotation;
                        this.lastOffsetX = this.offsetX;
                        this.lastOffsetY = this.offsetY;
                        this.paramsApplied = true;

                    }
                }
                // Draws on every pass after the first image, including when the image size is
                // still unknown and configure has not yet been called.
                this.frameRenderer.draw();
            }
        }
    }

    /**
     * Stores the surface size for the next configure. The camera callback is given the image size,
     * not the surface size; if that is still unknown, the event is only logged, and setImageSize
     * tells the callback later.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int n, int n2) {
        this.surfaceWidth = n;
        this.surfaceHeight = n2;
        GLES20.glViewport(0, 0, n, n2);
        SurfaceCallback cameraCallback = this.cameraCallback;
        if (cameraCallback != null) {
            if (this.imageWidth != 0 && this.imageHeight != 0) {
                cameraCallback.onSurfaceChanged(this.imageWidth, this.imageHeight);
                return;
            }

            RecordService.getInstance().recordEvent(2, "beautySurfaceChanged", "mImageWidth=" + this.imageWidth + "mImageHeight=" + this.imageHeight);

        }
    }

    /**
     * Runs on the render thread each time the EGL context is created. A previous SurfaceTexture is
     * released, and a new texture, SurfaceTexture and FrameRenderer are built. The timing and draw
     * state are then reset, so the first-frame timeout counts from this moment.
     */
    @Override
    public void onSurfaceCreated(final GL10 gl10, final EGLConfig eglConfig) {
        GLES20.glDisable(3024);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glDisable(2929);

        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }

        this.textureId = this.createOesTexture();
        if (this.textureId == -1) {
            Log.e(BeautySurfaceView.TAG, "Failed to create OES texture");
            return;
        }
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
                // Only the current SurfaceTexture's callbacks count, so a late callback from a
                // released one is ignored.
                if (surfaceTexture == BeautySurfaceView.this.surfaceTexture) {
                    BeautySurfaceView.this.frameAvailable = true;
                    BeautySurfaceView.this.requestRender();
                }
            }
        });
        this.frameRenderer = new FrameRenderer();

        this.firstFrameRendered = false;
        this.paramsApplied = false;
        this.startTime = System.currentTimeMillis();
        this.firstFrameTimeoutReported = false;
        this.lastFrameTime = 0;
        this.stallReported = false;
        this.frameAvailable = false;

        // Notify SurfaceTexture is ready
        if (this.surfaceTextureReadyListener != null) {
            this.surfaceTextureReadyListener.onSurfaceTextureReady(this.surfaceTexture);
        }

        // Notify camera callback
        if (this.cameraCallback != null) {
            this.cameraCallback.onSurfaceCreated();
        }
    }

    /**
     * Generates one texture name, binds it as an external texture, sets its filtering and wrap
     * parameters and returns the name.
     */
    public final int createOesTexture() {
        final int[] array = new int[1];
        GLES20.glGenTextures(1, array, 0);
        GLES20.glBindTexture(36197, array[0]);
        GLES20.glTexParameterf(36197, 10241, 9729.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        return array[0];
    }

    public void setCameraCallback(final SurfaceCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    /**
     * onSurfaceCreated calls only the listener set at that moment; a listener set afterwards hears
     * nothing until the surface is created again.
     */
    public void setOnSurfaceTextureReadyListener(final OnSurfaceTextureReadyListener surfaceTextureReadyListener) {
        this.surfaceTextureReadyListener = surfaceTextureReadyListener;
    }

    public void setOnFrameStallListener(final OnFrameStallListener frameStallListener) {
        this.frameStallListener = frameStallListener;
    }
}
