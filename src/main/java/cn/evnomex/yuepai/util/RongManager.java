package cn.evnomex.yuepai.util;

import android.util.Log;

import cn.evnomex.yuepai.PaiApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 连接融云 IM。令牌失效时丢掉缓存的 rong_token，下次回到页面时重新申请。
 */
public class RongManager {
    private static final String TAG = "RongManager";
    private static final RongManager INSTANCE = new RongManager();

    public static RongManager getInstance() {
        return INSTANCE;
    }

    public void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "connected as " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.w(TAG, "connect failed: " + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                CacheManager.get(PaiApplication.getContext()).remove("rong_token");
            }
        });
    }
}
