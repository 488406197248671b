// Stand-in for the OPPO (Heytap) push SDK (a vendor service that can't be had): registering
// answers with a regId made from the package and the app's key and secret.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {
    /** Code the callback gets when register comes before init. */
    private static final int ERROR_NOT_INITIALIZED = -2;
    private static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized) {
            callback.onRegister(ERROR_NOT_INITIALIZED, null);
            return;
        }
        String seed = context.getPackageName() + "|" + appKey + "|" + appSecret;
        callback.onRegister(0, "oppo-" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)));
    }
}
