package com.veltefen.idocr.sdk.listener;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

/**
 * The outcome of a read or sign, on the main thread; exactly one of onSuccess/onFailed ends it.
 */
public interface OnGetResultListener {
    void onStart();

    void onApdu();

    void onCardState(int state);

    void onSuccess(VeltefenResult result);

    void onFailed(int code, String msg, String reqId);
}
