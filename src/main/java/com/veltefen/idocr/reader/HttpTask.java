package com.veltefen.idocr.reader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs one JSON body to a URL and hands the reply to its listener; a failed exchange is a
 * network error (-22003).
 */
public class HttpTask implements Runnable {
    private final String url;
    private final String bizTag;
    private final String body;
    private final TaskListener listener;

    public HttpTask(String url, String bizTag, String body, TaskListener listener) {
        this.url = url;
        this.bizTag = bizTag;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public void run() {
        String result;
        try {
            result = post(url, body, null);
        } catch (Exception e) {
            LogUtil.log("HttpTask " + url + " " + e, LogUtil.HTTP_TAG);
            listener.onFail("-22003");
            return;
        }
        listener.onSuccess(bizTag, result);
    }

    /**
     * One POST of a JSON body, with the token header when there is one; returns the body of a 200.
     */
    static String post(String url, String body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
