// Stand-in for the Honor push SDK (a vendor service that can't be had). As the SDK does, it reads
// the app id from the manifest meta-data com.hihonor.push.app_id; the token is made from the
// package and that id.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HonorPushClient {
    /** The SDK's code for a missing app id. */
    private static final int ERROR_NO_APP_ID = 8002002;
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
        this.context = context.getApplicationContext();
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        String appId = context == null ? null : appId(context);
        if (appId == null || appId.isEmpty()) {
            callback.onFailure(ERROR_NO_APP_ID, "app id missing");
            return;
        }
        String seed = context.getPackageName() + "|" + appId;
        callback.onSuccess("honor-" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)));
    }

    private static String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString("com.hihonor.push.app_id");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
