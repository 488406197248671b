package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's sign-in entry (the SDK is not served, and its platforms'
 * apps are not on this machine). A sign-in answers with the account the run or test gave for
 * that platform through {@link #setAccount}; with none it is cancelled, as when the user backs
 * out.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The account a sign-in on the platform answers with (keys such as openid, name, gender). */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> account) {
        accounts.put(platform, account);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> account = accounts.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel(platform, 2);
                } else {
                    listener.onComplete(platform, 2, new HashMap<>(account));
                }
            }
        });
    }

    /** Platform apps answer directly here, so nothing comes back through activity results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
