package com.veltefen.idocr.reader;

import java.text.SimpleDateFormat;

public abstract class ParamValidator {

    /**
     * An app id is letters and digits only.
     */
    public static boolean validateCardNumber(String appid) {
        return appid != null && appid.matches("[A-Za-z0-9]+");
    }

    /**
     * A dotted IPv4 address, each part 0 to 255.
     */
    public static boolean validateIp(String ip) {
        if (ip == null || !ip.trim().matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : ip.trim().split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidSn(String sn) {
        return sn != null && sn.matches("[A-Za-z0-9]+");
    }

    /**
     * A real calendar date written YYMMDD.
     */
    public static boolean isDateValid(String date) {
        if (date == null || !date.matches("\\d{6}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidPassportNo(String number) {
        return number != null && number.matches("[A-Z0-9]+");
    }
}
