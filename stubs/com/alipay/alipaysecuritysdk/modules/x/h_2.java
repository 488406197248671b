// Stand-in for the security SDK's app and network info helper (vendor code that can't be had):
// a() reads the app's version name; b() gives the Wi-Fi BSSID, which this stand-in can't read
// without a context, so it hands back the fallback it is given.
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

public class h_2 {
    public static String a(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String b(String fallback) {
        return fallback;
    }
}
