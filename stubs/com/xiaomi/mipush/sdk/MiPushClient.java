// Stand-in for the Xiaomi push SDK (a vendor service that can't be had): registering gives the
// app a regId made from its package and credentials.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MiPushClient {
    private static final Map<String, String> regIds = new HashMap<>();

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        String seed = context.getPackageName() + "|" + appId + "|" + appKey;
        regIds.put(context.getPackageName(), "mi-" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)));
    }

    public static synchronized String getRegId(Context context) {
        return regIds.get(context.getPackageName());
    }
}
