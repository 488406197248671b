package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list (the SDK is not served): the platforms the
 * app shares to and signs in with.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
