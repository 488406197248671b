package com.veltefen.idocr.sdk;

/**
 * The SDK's version, sent in every status report (sdkVersion).
 */
public final class VelteFenSESDK {
    public static final String SDK_VERSION = "1.0.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
