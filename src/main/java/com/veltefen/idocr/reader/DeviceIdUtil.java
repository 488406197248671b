package com.veltefen.idocr.reader;

import android.content.Context;

public abstract class DeviceIdUtil {

    /**
     * The id the server knows this app by on the device: its readers send it as the app package
     * (the eID sign packet's appPackage, the report's package).
     */
    public static String getDeviceId(Context context) {
        return context.getPackageName();
    }
}
