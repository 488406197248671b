package com.veldavan.face.api;

/** Callbacks from the SDK's screens to the caller's UI. */
public interface IDTUICallBack {
    /** The answer to a message box: its left button (OK) or its right one (cancel). */
    interface MessageBoxCallBack {
        void onOK();

        void onCancel();
    }
}
