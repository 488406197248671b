/*
 * Redraws the flash icon after a flash toggle and runs on the UI thread, where
 * FlashToggleResultCallback posts it through runOnUiThread. It reads the fragment's isFlashOpen,
 * which the callback has already updated. From that it picks the on or off drawable and menu id
 * kept by the originating click listener. Nothing happens when the listener holds no icon view.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.resources2.Resources;

import viewstyle.DrawableHelper;

public class FlashIconUpdater implements Runnable {
    final FlashToggleResultCallback resultCallback;

    public FlashIconUpdater(FlashToggleResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        if (resultCallback.clickListener.flashView != null) {
            View flashView;
            Drawable flashIcon;
            int menuId;
            if (resultCallback.clickListener.fragment.isFlashOpen) {
                flashView = resultCallback.clickListener.flashView;
                flashIcon = resultCallback.clickListener.flashOnIcon;
                menuId = Resources.Menu.flash_on;
            } else {
                flashView = resultCallback.clickListener.flashView;
                flashIcon = resultCallback.clickListener.flashOffIcon;
                menuId = Resources.Menu.flash_off;
            }
            DrawableHelper.setIcon(flashView, flashIcon, menuId);
        }
    }
}
