package ocrview;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.veldavan.face.api.IDTUICallBack;

import takephoto.IOCRTakePhoto;

/** The OCR screen's content, as OCRActivity and its controller see it. */
public interface IOcrContentFragment extends IOCRTakePhoto {
    boolean onMessageBoxShow(String title, String msg, String leftBtn, String rightBtn, String msgTag,
                             IDTUICallBack.MessageBoxCallBack cb);

    void onPermissionGranted();

    void onVerifyBegin();

    boolean onBackPressed();

    /** A photo came, from "camera" or "photo" (the gallery). */
    void onPhotoTakenCompleted(Bitmap bitmap, RectF rect, String source);
}
