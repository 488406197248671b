package takephoto;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.SurfaceView;

import callback.ResultCallback;
import ocrui.OcrVerify;

/** The take-photo screen, as its flow sees it. */
public interface IOCRTakePhoto {
    void setOCRCallback(Callback callback);

    /** The camera's preview size, for the surface and the mask. */
    void onSurfaceChanged(double previewWidth, double previewHeight);

    /** Shows the taken picture; any thread. */
    void setTakenPicture(Bitmap bitmap);

    /** What the screen asks of its flow. */
    interface Callback {
        void onClose();

        void takePhoto();

        /** The taken picture, with the card's rect as fractions of it. */
        void onConfirm(Bitmap bitmap, RectF rect);

        void onRetake();

        OcrVerify.Stage getStage();

        SurfaceView getSurfaceView();

        /** Turns the torch on or off; the callback gets the new state, or null on failure. */
        void switchFlash(boolean open, ResultCallback<Boolean> callback);
    }
}
