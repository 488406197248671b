package com.veltefen.idocr.reader;

import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DeviceInfo2 {
    // Device times go on the wire as yyyyMMddHHmmss digits.
    private static final String WIRE_TIME = "yyyyMMddHHmmss";
    private static final int MODEL_LENGTH = 16;

    /**
     * Milliseconds since the epoch as the wire's yyyyMMddHHmmss number.
     */
    public static long encodeTime(long millis) {
        return Long.parseLong(new SimpleDateFormat(WIRE_TIME).format(new Date(millis)));
    }

    /**
     * A time back in milliseconds; one that is already milliseconds is kept.
     */
    public static long decodeTime(long time) {
        if (String.valueOf(time).length() != WIRE_TIME.length()) {
            return time;
        }
        try {
            return new SimpleDateFormat(WIRE_TIME).parse(String.valueOf(time)).getTime();
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The model part of the device id: the model name in hex, cut or padded with FAB to 16.
     */
    public static String getDeviceModel() {
        String model;
        try {
            model = HexUtils2.stringToHex(Build.MODEL == null ? "" : Build.MODEL);
        } catch (Exception e) {
            model = "";
        }
        if (model.length() >= MODEL_LENGTH) {
            return model.substring(0, MODEL_LENGTH);
        }
        return model + HexUtils2.repeatFabUpper(MODEL_LENGTH - model.length());
    }
}
