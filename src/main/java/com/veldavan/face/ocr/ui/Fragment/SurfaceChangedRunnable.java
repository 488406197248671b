/*
 * Lays out the photo area after a camera preview size change, queued on the UI thread by
 * OCRTakePhotoFragment.onSurfaceChanged, using the screen width in pixels. In force-local mode it
 * narrows the fragment's photo rect to half the screen width, e.g. 540 px on a 1080 px screen, and
 * queues a PhotoRectLayoutRunnable on that view with the width. Otherwise it hands initRectMaskUI
 * the preview size truncated to whole pixels together with the width.
 */
package com.veldavan.face.ocr.ui.Fragment;

import meldario.VerifySession;

import android.graphics.Point;
import android.view.ViewGroup;

import util.ViewUtils;

public class SurfaceChangedRunnable implements Runnable{
    final OCRTakePhotoFragment fragment;
    final double previewWidth;
    final double previewHeight;
    public SurfaceChangedRunnable(OCRTakePhotoFragment fragment, double previewWidth, double previewHeight) {
        this.fragment = fragment;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    @Override
    public void run() {
        Point point = ViewUtils.getScreenSize(VerifySession.getInstance().getContextOrInit());
        float screenWidth = point.x;
        if (VerifySession.getInstance().isForceLocal()) {
            fragment.viewPhotoRect = fragment.getPhotoRect();
            ViewGroup.LayoutParams layoutParams = fragment.viewPhotoRect.getLayoutParams();
            layoutParams.width = (int) (screenWidth * 0.5);
            fragment.viewPhotoRect.setLayoutParams(layoutParams);
            fragment.viewPhotoRect.post(new PhotoRectLayoutRunnable(this, screenWidth));
        } else {
            fragment.initRectMaskUI((int) previewWidth, (int) previewHeight, screenWidth);
        }
    }
}
