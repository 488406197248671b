package com.veltefen.idocr.sdk.listener;

public interface OnEidOpenListener {
    void onSuccess();

    void onFailed(int code);
}
