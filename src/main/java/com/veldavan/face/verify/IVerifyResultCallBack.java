package com.veldavan.face.verify;

/** Receives the verification's end: its code and message. */
public interface IVerifyResultCallBack {
    void sendResAndExit(String code, String msg);
}
