// Stand-in for the face engine's frame-info holder (a native engine that can't be had): it keeps
// the token the verify session hands to the engine with each frame.
package com.alipay.zoloz.toyger.blob;

public class FaceDataFrameInfo {
    public static String info_cache;
}
