// Stand-in for the security SDK's logger (vendor code that can't be had): writes to the log.
package com.alipay.alipaysecuritysdk.modules.x;

import android.util.Log;

public class z_2 {
    public static final z_2 a = new z_2();

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
