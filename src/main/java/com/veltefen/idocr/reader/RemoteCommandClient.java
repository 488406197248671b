/*
 * Drives card reading through a server in rounds. startReading posts the device id, read length
 * and photo flag. Each successful reply stores the returned token and passes its content to
 * callback.handle. A non-empty result is posted back to the same URL by sendCommand, carrying the
 * stored token. This repeats until handle returns empty or a request fails, and both of those end
 * in callback.onData. The token is instance state shared across rounds.
 */
package com.veltefen.idocr.reader;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteCommandClient {
    public String token;
    public static RemoteCommandClient instance;

    public void startReading(String command, String deviceId, ReaderCallback callback) {
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("deviceId", deviceId);
            postParams.put("readLen", "80");
            // "02" asks for the photo to be read and "01" leaves it out.
            if (ReaderSession.photoRequired) {
                postParams.put("readPhoto", "02");
            } else {
                postParams.put("readPhoto", "01");
            }
        } catch (JSONException e) {
        }
        HttpClient.post(command, postParams, new HttpCallback() {
            @Override
            public void onSuccess(String token, String content) {
                setToken(token);
                String data = callback.handle(content);
                if (TextUtils.isEmpty(data)) {
                    callback.onData("指令返回为空");
                } else {
                    // forwardCommand reuses the first URL, so every later round posts to the same
                    // endpoint.
                    forwardCommand(command, data, callback);
                }
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String error) {
                callback.onData(error);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        });
    }


    private String setToken(String token) {
        this.token = token;
        return token;
    }

    private void forwardCommand(String command, String content, ReaderCallback callback) {
        sendCommand(command, content, callback);
    }

    /**
     * The lazy creation here has no locking, unlike the other singletons.
     */
    public static RemoteCommandClient getInstance() {
        if (instance == null) {
            instance = new RemoteCommandClient();
        }
        return instance;
    }

    /**
     * 处理后台返回的指令。
     */
    public final void sendCommand(String url, String command, ReaderCallback readerCallback) {
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("data", command);
        } catch (JSONException e) {
        }
        // this.token is read when the post is made, so each round sends the token saved from the
        // previous reply.
        HttpClient.post(url, postParams, this.token, new HttpCallback() {
            @Override
            public void onSuccess(String token, String content) {
                setToken(token);
                String data = readerCallback.handle(content);
                if (TextUtils.isEmpty(data)) {
                    // An empty result from handle ends the exchange with a fixed message to
                    // onData.
                    readerCallback.onData("指令返回为空");
                } else {
                    forwardCommand(url, data, readerCallback);
                }
            }

            @Override
            public void onSuccess(String result) {
                readerCallback.onError(result);
            }

            @Override
            public void onFailed(String error) {
                readerCallback.onData(error);
            }

            @Override
            public void onStart() {
                readerCallback.onStart();
            }
        });
    }
}
