package com.veltefen.idocr.reader;

/**
 * The outcome of one HttpClient post: more commands with the next token, the final result, a
 * message from the server, or (onStart) no answer at all.
 */
public interface HttpCallback {
    void onSuccess(String token, String content);

    void onSuccess(String result);

    void onFailed(String error);

    void onStart();
}
