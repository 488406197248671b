package com.veldavan.face.api;

/** The caller's choices about the SDK's screens. */
public interface IDTUIListener {
    /** True puts the close image on the left of the scan page (and hides the flash button). */
    boolean onIsPageScanCloseImageLeft();
}
