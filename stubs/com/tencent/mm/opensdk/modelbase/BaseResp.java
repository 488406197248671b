package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's answer (the SDK is not served): 0 done, -1 failed, -2
 * cancelled by the user.
 */
public class BaseResp {

    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
}
