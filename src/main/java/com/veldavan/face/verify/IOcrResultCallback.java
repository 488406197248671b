package com.veldavan.face.verify;

import android.graphics.Bitmap;
import android.graphics.RectF;

/** Receives the confirmed ID-card photo, cropped to the card's rect (fractions of the frame). */
public interface IOcrResultCallback {
    void onOcrResult(Bitmap photo, RectF rect);
}
