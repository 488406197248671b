package com.veltefen.idocr.sdk.listener;

public interface EidLogCallBack {
    void onLog(String log);

    void onException(Exception e);
}
