// Stand-in for the security SDK's account holder (vendor code that can't be had): `d` is the
// signed-in user's id, null until the app sets one.
package com.alipay.alipaysecuritysdk.modules.x;

public class b0_2 {
    private static final b0_2 INSTANCE = new b0_2();

    public String d;

    public static b0_2 b() {
        return INSTANCE;
    }
}
