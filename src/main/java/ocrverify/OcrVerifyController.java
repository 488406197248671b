package ocrverify;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.OCRActivity;
import com.veldavan.face.verify.IOcrResultCallback;

import baseverify.CameraCapability;
import callback.ResultCallback;
import faceutils.BitmapUtils;
import meldario.VerifySession;
import ocrcamera.FrameBuffer;
import ocrcore.OcrVerifyOptions;
import ocrui.OcrVerify;
import ocrview.IOcrContentFragment;
import takephoto.IOCRTakePhoto;

/**
 * Runs one OCR capture: the back camera's preview feeds frameBuffer, a taken photo goes to the
 * content, and the confirmed one, cropped to the card, goes to the session's OCR callback.
 */
public class OcrVerifyController {
    /** The back camera could not be opened or its preview started. */
    public static final String CAMERA_ERROR = "Z1020";
    public OCRActivity activity;
    public FrameBuffer frameBuffer;
    public IOcrContentFragment uiCallback;
    public OcrVerifyOptions.VerifyMode verifyMode;
    public Handler handler = new Handler(Looper.getMainLooper());
    /** Work waiting on the handler; dropped when the screen goes. */
    public Runnable pendingRequest;
    public long startTime;
    public Bitmap capturedBitmap;
    public Camera camera;
    public SurfaceView surfaceView;

    public final IOCRTakePhoto.Callback ocrCallback = new IOCRTakePhoto.Callback() {
        @Override
        public void onClose() {
            releaseCamera();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void takePhoto() {
            Bitmap frame = frameBuffer == null ? null : frameBuffer.getOriginBitmap();
            if (frame == null || activity == null) {
                RecordService.getInstance().recordEvent(3, "ocrTakePhoto", "errMsg", "noFrame");
                return;
            }
            if (camera != null) {
                camera.stopPreview();
            }
            activity.handlePhoto(frame, null, "camera");
        }

        @Override
        public void onConfirm(Bitmap bitmap, RectF rect) {
            capturedBitmap = BitmapUtils.crop(bitmap, rect);
            IOcrResultCallback callback = VerifySession.getInstance().getOcrCallback();
            if (callback != null) {
                callback.onOcrResult(capturedBitmap, rect);
            }
        }

        @Override
        public void onRetake() {
            capturedBitmap = null;
            if (camera != null) {
                camera.startPreview();
            }
        }

        @Override
        public OcrVerify.Stage getStage() {
            return "ocrBack".equals(VerifySession.getInstance().getStage())
                    ? OcrVerify.Stage.DTFOCRVerifyBack : OcrVerify.Stage.DTFOCRVerifyFront;
        }

        @Override
        public SurfaceView getSurfaceView() {
            if (surfaceView == null && activity != null) {
                surfaceView = new SurfaceView(activity);
            }
            return surfaceView;
        }

        @Override
        public void switchFlash(boolean open, ResultCallback<Boolean> callback) {
            Boolean result = null;
            if (camera != null) {
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    result = open;
                } catch (RuntimeException e) {
                    RecordService.getInstance().recordException(e);
                }
            }
            callback.onResult(result);
        }
    };

    /**
     * Opens the back camera and starts its preview on the content's surface; a camera that fails
     * ends the flow with CAMERA_ERROR.
     */
    public void startVerify() {
        startTime = System.currentTimeMillis();
        VerifySession.getInstance().setStartTime(startTime);
        RecordService.getInstance().recordEvent(2, "ocrStartVerify", "mode", String.valueOf(verifyMode));
        if (uiCallback != null) {
            uiCallback.onVerifyBegin();
        }
        if (camera != null) {
            return;
        }
        try {
            int id = CameraCapability.findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
            camera = Camera.open(id == -1 ? 0 : id);
            final Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    frameBuffer.put(data, size.width, size.height);
                }
            });
            if (surfaceView != null) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            camera.startPreview();
            if (uiCallback != null) {
                uiCallback.onSurfaceChanged(size.width, size.height);
            }
        } catch (Exception e) {
            RecordService.getInstance().recordException(e);
            notifyError(CAMERA_ERROR);
        }
    }

    /** Ends the flow with the error code, and its text, to the session's result callback. */
    public void notifyError(String code) {
        RecordService.getInstance().recordEvent(4, "ocrError", "errCode", code);
        VerifySession session = VerifySession.getInstance();
        session.sendErrorAndExit(code, session.translateErrorCode(code));
        releaseCamera();
        if (activity != null) {
            activity.finish();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
