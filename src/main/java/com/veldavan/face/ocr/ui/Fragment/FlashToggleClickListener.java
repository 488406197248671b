/*
 * Handles taps on the flash button by asking the fragment's take-photo callback to switch to the
 * opposite of the fragment's current isFlashOpen. The state itself is only changed later, by the
 * FlashToggleResultCallback passed along. Taps are ignored while no callback is set.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

public class FlashToggleClickListener implements View.OnClickListener {
    final OCRTakePhotoFragment fragment;
    final View flashView;
    final Drawable flashOnIcon;
    final Drawable flashOffIcon;

    public FlashToggleClickListener(OCRTakePhotoFragment fragment, View flashView, Drawable flashOnIcon, Drawable flashOffIcon) {
        this.fragment = fragment;
        this.flashView = flashView;
        this.flashOnIcon = flashOnIcon;
        this.flashOffIcon = flashOffIcon;
    }

    @Override
    public void onClick(View v) {
        if (fragment.iOCRTakePhotoCallback != null) {
            fragment.iOCRTakePhotoCallback.switchFlash(!fragment.isFlashOpen, new FlashToggleResultCallback(this));
        }
    }
}
