// Stand-in for the face engine's flag manager (a native engine that can't be had): it keeps the
// "simple flags" detection switch that the verify session sets.
package com.alipay.zoloz.toyger;

public class SgomInfoManager {
    public static boolean simpleFlagsDetect = true;

    public static void setSimpleFlagsDetect(boolean detect) {
        simpleFlagsDetect = detect;
    }
}
