/*
 * Callback contract with three void notifications and one string-to-string handle method.
 */
package com.veltefen.idocr.reader;

public interface ReaderCallback {

    void onStart();
    void onData(String data);
    void onError(String error);

    String handle(String status);
}
