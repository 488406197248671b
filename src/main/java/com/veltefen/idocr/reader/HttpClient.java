package com.veltefen.idocr.reader;

import org.json.JSONObject;

/**
 * The online read's exchange, each post on its own thread. The server answers
 * {"token":…,"content":"<hex APDUs, comma-separated>"} while it has commands, {"data":…} with the
 * result, or {"msg":…} when it fails; a post that gets no answer calls onStart, which the reader
 * reports as a network error.
 */
public abstract class HttpClient {

    public static void post(String url, JSONObject params, HttpCallback callback) {
        post(url, params, null, callback);
    }

    public static void post(final String url, final JSONObject params, final String token, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply;
                try {
                    reply = new JSONObject(HttpTask.post(url, params.toString(), token));
                } catch (Exception e) {
                    LogUtil.log("HttpClient " + url + " " + e, LogUtil.HTTP_TAG);
                    callback.onStart();
                    return;
                }
                if (reply.has("token")) {
                    callback.onSuccess(reply.optString("token"), reply.optString("content"));
                } else if (reply.has("data")) {
                    callback.onSuccess(reply.optString("data"));
                } else {
                    callback.onFailed(reply.optString("msg"));
                }
            }
        }).start();
    }
}
