package com.veltefen.idocr.reader;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

/**
 * Each callback forwards to one method on the EidSdkImpl singleton. A subclass such as NfcReader
 * inherits them, and overriding one changes how that event reaches the SDK.
 */
public abstract class ReaderListener {
    public void onSuccess(VeltefenResult veltefenResult) {
        EidSdkImpl.getInstance().readSucess(veltefenResult);
    }

    public void onTravelSuccess(VeltefenResult veltefenResult) {
        EidSdkImpl.getInstance().notifyReadSuccess(veltefenResult);
    }

    /**
     * The two onFailed overloads reach different SDK methods, notifyReadFailed here and readFailed
     * below.
     */
    public void onFailed(int errCode) {
        EidSdkImpl.getInstance().notifyReadFailed(errCode);
    }

    /**
     * 带信息的失败回调
     *
     * @param errCode 错误码
     * @param msg     可能的异常信息或者指令。
     */
    public void onFailed(int errCode, String msg) {
        EidSdkImpl.getInstance().readFailed(errCode, msg);
    }

    @Deprecated
    public void onApdu() {
        EidSdkImpl.getInstance().notifyApdu();
    }

    public void onStart() {
        EidSdkImpl.getInstance().startRead();
    }

    public void onSignSuccess(String error, String errorMsg) {
        EidSdkImpl.getInstance().signInfoSuccess(error, errorMsg);
    }


    public void onCardStatus(int status) {
        EidSdkImpl.getInstance().notifyCardState(status);
    }


    /**
     * Travel-card failures likewise split, going to notifyTravelCardError or
     * notifyTravelCardFailed depending on whether a message is passed.
     */
    public void onTravelFailed(int errCode) {
        EidSdkImpl.getInstance().notifyTravelCardError(errCode);
    }

    public void onTravelFailed(int errCode, String errMsg) {
        EidSdkImpl.getInstance().notifyTravelCardFailed(errCode, errMsg);
    }
}
