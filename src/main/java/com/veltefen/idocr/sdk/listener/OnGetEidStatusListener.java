package com.veltefen.idocr.sdk.listener;

public interface OnGetEidStatusListener {
    void onStatus(boolean opened);
}
