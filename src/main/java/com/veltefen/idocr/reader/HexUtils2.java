/*
 * Static helpers that convert between text, bytes and hexadecimal strings, plus a padding scheme
 * that fills strings to a fixed length with a repeating FAB pattern. The hex producers write
 * uppercase digits; hexToBytes accepts either case, while hexToString accepts only uppercase.
 */
package com.veltefen.idocr.reader;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public abstract class HexUtils2 {

    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Returns exactly length characters of the repeating "fab" pattern, e.g. 7 gives "fabfabf".
     * Zero or a negative length gives an empty string, because the loop doesn't run and the
     * remainder is 0 or negative.
     */
    public static String repeatFabLower(int length) {
        int repeat = length / 3;
        int remainder = length % 3;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < repeat; i++) {
            sb.append("fab");
        }
        if (remainder == 1) {
            sb.append("f");
        } else if (remainder == 2) {
            sb.append("fa");
        } else {
            sb.append("");
        }
        return sb.toString();
    }

    /**
     * Uppercase twin of repeatFabLower, used by padOrTrim20.
     */
    public static String repeatFabUpper(int length) {
        int repeat = length / 3;
        int remainder = length % 3;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < repeat; i++) {
            sb.append("FAB");
        }
        if (remainder == 1) {
            sb.append("F");
        } else if (remainder == 2) {
            sb.append("FA");
        } else {
            sb.append("");
        }
        return sb.toString();
    }

    /**
     * Decodes pairs of uppercase hex digits into bytes and builds a String with the platform
     * default charset. Any other character makes indexOf return -1 and corrupts that byte without
     * an error; an odd trailing digit is ignored.
     */
    public static String hexToString(String paramStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = paramStr.toCharArray();
        byte[] bytes = new byte[paramStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    /**
     * Writes each UTF-8 byte as two uppercase hex digits, e.g. "A1" gives "4131". Masking before
     * the shift keeps negative bytes from sign-extending.
     */
    public static String stringToHex(String paramStr) throws UnsupportedEncodingException {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = paramStr.getBytes("UTF-8");
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString();
    }

    /**
     * Each pair of hex digits, in either case, becomes one byte; an odd-length string throws
     * StringIndexOutOfBoundsException on the last pair.
     */
    public static byte[] hexToBytes(String paramStr) {
        int len = paramStr.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(paramStr.charAt(i), 16) << 4)
                    + Character.digit(paramStr.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Keeps the last 20 characters of a longer string or pads a shorter one to 20, e.g. "12345"
     * becomes "12345FABFABFABFABFAB"; null or empty gives an empty string.
     */
    public static String padOrTrim20(String data) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(data)) {
            if (data.length() > 20) {
                return data.substring(data.length() - 20);
            } else {
                sb.append(data).append(repeatFabUpper(20 - data.length()));
                return sb.toString();
            }
        }
        return "";
    }

    /**
     * Writes two uppercase hex digits per byte; a null array throws inside the try and yields an
     * empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";

        try {
            for(int i = 0; i < bytes.length; ++i) {
                String hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }

                result = result + hex.toUpperCase();
            }
        } catch (Exception e) {
        }

        return result;
    }


}
