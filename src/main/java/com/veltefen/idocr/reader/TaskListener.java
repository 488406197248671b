package com.veltefen.idocr.reader;

/**
 * The outcome of one HttpTask: the reply body under the task's tag, or a decimal error code.
 */
public interface TaskListener {
    void onSuccess(String bizTag, String result);

    void onFail(String errcode);
}
