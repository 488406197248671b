package com.veldavan.face.utils;

/** Client-config state kept between verifications. */
public class ClientConfigUtil {
    /** Clears what the last verification left; this build keeps no such state. */
    public static void J() {
    }
}
