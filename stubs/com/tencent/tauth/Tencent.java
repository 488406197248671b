package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's sign-in (the SDK is not served, and QQ is not on this machine).
 * A sign-in answers with the account the run or test gave through {@link #setAccount}: the
 * login answer (openid, access_token, expires_in) and the profile UserInfo hands back. With none
 * it is cancelled, as when the user backs out.
 */
public class Tencent {

    static JSONObject login;
    static JSONObject profile;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The QQ account sign-ins answer with. */
    public static void setAccount(JSONObject loginAnswer, JSONObject userInfo) {
        login = loginAnswer;
        profile = userInfo;
    }

    /** The profile of the account signed in, or null. */
    public static JSONObject profile() {
        return profile;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = login;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(answer);
                }
            }
        });
    }

    /** Answers come straight to the listener given to login, not through activity results. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }
}
