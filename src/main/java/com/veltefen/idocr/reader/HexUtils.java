/*
 * Turns raw card bytes into a digit string. parseTagValue hex-encodes the bytes with bytesToHex
 * and finds a "5A" marker on a byte boundary. It reads the next byte as a length and hands that
 * many bytes to hexToAscii, which keeps only nibbles in the range 0-9. Any parse or range error
 * yields "".
 */
package com.veltefen.idocr.reader;

import android.text.TextUtils;

public abstract class HexUtils {

    public static String parseTagValue(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        try {
            String value = bytesToHex(bytes);
            int index = value.indexOf("5A");
            // An odd index means "5A" spans two bytes, as in "05A1", so the search moves on. Index
            // 0 is even and is accepted.
            while (index > 0 && index % 2 != 0) {
                index = value.indexOf("5A", index + 1);
            }
            if (index < 0) return "";
            value = value.substring(index + 2);
            //5A后的值是，表示长度值
            String len = value.substring(0, 2);
            // The length counts bytes, so "08" selects 16 hex characters. If fewer remain,
            // substring throws and "" is returned.
            int dataLen = Integer.parseInt(len, 16);
            //取长度值，仍然是16进制表示的值。
            value = value.substring(2, 2 + dataLen * 2);
            //16进制转字符串
            return hexToAscii(value);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return "";
    }

    /**
     * byte[]转16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension, so (byte)0xAB gives "ab", not "ffffffab".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            stringBuilder.append(hex.toUpperCase());
        }
        return stringBuilder.toString();
    }

    /*
     * byte转换成字符串
     * 16进制转Ascill码
     * */
    public static String hexToAscii(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }
        StringBuilder sbu = new StringBuilder();
        // An odd trailing hex character is ignored. Each byte is split into high and low nibbles.
        for (int i = 0; i <= hex.length() - 2; i += 2) {
            int v = Integer.parseInt(hex.substring(i, i + 2), 16);
            int v0 = (v >> 4) & 0x0F;
            int v1 = v & 0x0F;
            //首先判断是不是 0-9的数字
            if (v0 <= 9) {
                v0 += 0x30;
                sbu.append((char) v0);
            }
            if (v1 <= 9) {
                v1 += 0x30;
                sbu.append((char) v1);
            }
        }
        return sbu.toString();
    }
}
