package com.veldavan.face.ocr.ui.Fragment;

/** Sets up the mask once the photo rect has its new width (posted by SurfaceChangedRunnable). */
public class PhotoRectLayoutRunnable implements Runnable {
    final SurfaceChangedRunnable surfaceChanged;
    final float screenWidth;

    public PhotoRectLayoutRunnable(SurfaceChangedRunnable surfaceChanged, float screenWidth) {
        this.surfaceChanged = surfaceChanged;
        this.screenWidth = screenWidth;
    }

    @Override
    public void run() {
        surfaceChanged.fragment.initRectMaskUI(surfaceChanged.previewWidth, surfaceChanged.previewHeight, screenWidth);
    }
}
