package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK's session (the SDK is not served): app id, open id and access
 * token with its expiry time.
 */
public class QQToken {

    public final String appId;
    String openId;
    String accessToken;
    long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }
}
