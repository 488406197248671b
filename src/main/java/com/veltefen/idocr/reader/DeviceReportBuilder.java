/*
 * Builds two device report records as JSON-like object literals, with unquoted keys and
 * single-quoted values, by appending fields to a StringBuilder in a fixed order. buildReport takes
 * the read details as arguments, while buildMonitorReport takes most of them from a MonitorBean.
 * Both add the same device fields from the helper methods below and read shared ReaderSession
 * flags for the state, sequence and SDK type fields. The helpers fall back to an empty string when
 * a lookup throws, so a failed device query leaves a blank field instead of aborting the report.
 */
package com.veltefen.idocr.reader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.veltefen.idocr.sdk.VelteFenSESDK;
import com.veltefen.idocr.sdk.bean.MonitorBean;

/**
 * Holds only static methods, so callers use it without an instance.
 */
public abstract class DeviceReportBuilder {
    /**
     * readResult must not be null, because it is compared with equals at the sodfile step. The
     * other arguments are written as given, so a null deviceSn appears as the text null.
     */
    public static String buildReport(Context context, String deviceSn, String requestId, long readTime, int resultCode, long readDuration, String readResult, int mode) {
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{carrierOperator:'" + getCarrierOperator(context) + "'");
        jsonBuilder.append(",netWorkType:'" + getNetworkType(context) + "'");
        jsonBuilder.append(",sysVersion:'" + getSystemVersion() + "'");
        jsonBuilder.append(",tProduct:'" + getBrand() + "'");
        jsonBuilder.append(",cIdInfo:'" + deviceSn + "'");
        jsonBuilder.append(",tNum:'" + getModel() + "'");
        jsonBuilder.append(",sysInfo:'Android'");
        // getTld catches its own exceptions, so a malformed requestId gives a shorter or empty tld
        // rather than failing the report.
        jsonBuilder.append(",tld:'" + getTld(requestId, mode) + "'");
        jsonBuilder.append(",reqId:'" + requestId + "'");
        jsonBuilder.append(",documentType:'" + readResult + "'");
        jsonBuilder.append(",sdkVersion:'" + VelteFenSESDK.getSDKVersion() + "'");
        jsonBuilder.append(",rCardTime:'" + readTime + "'");
        // A cancelled read overrides the caller's resultCode with -56001, the same code
        // stopReadingCard passes on when it sets readCancelled.
        if (ReaderSession.readCancelled) {
            jsonBuilder.append(",rCardState:'-56001'");
        } else {
            jsonBuilder.append(",rCardState:'" + resultCode + "'");
        }
        jsonBuilder.append(",package:'" + ReaderSession.getDeviceId() + "'");
        jsonBuilder.append(",business_id:'" + ReaderSession.appVersion + "'");
        jsonBuilder.append(",r_delay:'" + ReaderSession.pinBlock + "'");
        // sodfile is added only for documentType 1 and only when the session holds a resultJson;
        // in every other case the key is absent.
        if (readResult.equals("1") && ReaderSession.resultJson != null) {
            jsonBuilder.append(",sodfile:'" + ReaderSession.resultJson.toString() + "'");
        }
        // Type 0 reports the session channelId as the read sequence, and every other type reports
        // 1.
        if (readResult.equalsIgnoreCase("0")) {
            jsonBuilder.append(",readseq:'" + ReaderSession.channelId + "'");
        } else {
            jsonBuilder.append(",readseq:'1'");
        }
        // paused is set by setReadType, so any non-zero read type gives sdkType 1.
        if (ReaderSession.paused) {
            jsonBuilder.append(",sdkType:'1'");
        } else {
            jsonBuilder.append(",sdkType:'0'");
        }
        jsonBuilder.append(",rCardTimeLong:'" + readDuration + "'}");
        return jsonBuilder.toString();
    }

    // Strips the leading prefix (and optionally 5 more chars) from the request id; drops a trailing "fa" in mode 0.
    public static String getTld(String requestId, int mode) {
        String tld = "";
        try {
            // Example: with a card type length of 4 and requestId ABCD1234567890fa this leaves
            // 1234567890fa. With ocrEnabled it becomes 67890fa, and in mode 0 the trailing fa is
            // then dropped to give 67890; in any other mode the fa stays.
            tld = requestId.substring(ReaderSession.getCardTypeLength());
            if (ReaderSession.ocrEnabled) {
                tld = tld.substring(5);
            }
            if (!tld.endsWith("fa") || mode != 0) {
                return tld;
            }
            return tld.substring(0, tld.length() - 2);
        } catch (Exception e) {
            LogUtil.logException(e);
            return tld;
        }
    }

    public static String getNetworkType(Context context) {
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. No active network, or
            // one that is not connected, gives an empty string.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. Any other connected
            // type falls through to the empty result.
            if (info.getType() == 1) {
                return "WIFI";
            }
            if (info.getType() == 0) {
                String subtypeName = info.getSubtypeName();
                // The subtypes match TelephonyManager network type constants; for example, 13 is
                // LTE and reports 4G.
                switch (info.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return "2G";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return "3G";
                    case 13:
                        return "4G";
                    default:
                        // Unlisted subtypes fall back to the radio's subtype name, except for
                        // three names that are reported as 3G. A null name throws and is caught,
                        // which gives an empty string.
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            return "3G";
                        }
                        return subtypeName;
                }
            }
            return "";
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getSystemVersion() {
        String version = "";
        try {
            // The catch only guards the field lookup and returns the empty default; the brand and
            // model getters below follow the same pattern.
            return Build.VERSION.RELEASE;
        } catch (Throwable th) {
            return version;
        }
    }

    public static String getBrand() {
        String brand = "";
        try {
            return Build.BRAND;
        } catch (Throwable th) {
            return brand;
        }
    }

    public static String getModel() {
        String model = "";
        try {
            return Build.MODEL;
        } catch (Throwable th) {
            return model;
        }
    }

    public static String getCarrierOperator(Context context) {
        // Ignores its context and always returns an empty string, so carrierOperator is blank in
        // both reports.
        return "";
    }

    public static String buildMonitorReport(MonitorBean monitorBean) {
        // A null bean, or no application context in the session, gives an empty report instead of
        // a partial one.
        if (monitorBean == null) {
            return "";
        }
        try {
            Context context = ReaderSession.appContext;
            if (context == null) {
                return "";
            }
            // card_type is turned into text so it can be compared with 0 for the readseq choice
            // below.
            String cardType = String.valueOf(monitorBean.getCard_type());
            StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append("{carrierOperator:'" + getCarrierOperator(context) + "'");
            jsonBuilder.append(",netWorkType:'" + getNetworkType(context) + "'");
            jsonBuilder.append(",sysVersion:'" + getSystemVersion() + "'");
            jsonBuilder.append(",tProduct:'" + getBrand() + "'");
            // Null string fields from the bean are written as empty values rather than as the text
            // null.
            jsonBuilder.append(",cIdInfo:'" + (monitorBean.getAppid() != null ? monitorBean.getAppid() : "") + "'");
            jsonBuilder.append(",tNum:'" + getModel() + "'");
            jsonBuilder.append(",sysInfo:'Android'");
            jsonBuilder.append(",tld:'" + (monitorBean.getDevice_id() != null ? monitorBean.getDevice_id() : "") + "'");
            jsonBuilder.append(",reqId:'" + (monitorBean.getReqid() != null ? monitorBean.getReqid() : "") + "'");
            jsonBuilder.append(",documentType:'" + cardType + "'");
            jsonBuilder.append(",sdkVersion:'" + VelteFenSESDK.getSDKVersion() + "'");
            // rCardTime comes from the session's readStartTime, which NfcReader2 sets before
            // connecting, and not from the bean.
            jsonBuilder.append(",rCardTime:'" + ReaderSession.readStartTime + "'");
            if (ReaderSession.readCancelled) {
                jsonBuilder.append(",rCardState:'-56001'");
            } else {
                jsonBuilder.append(",rCardState:'" + monitorBean.getResult_code() + "'");
            }
            jsonBuilder.append(",package:'" + ReaderSession.getDeviceId() + "'");
            jsonBuilder.append(",business_id:'" + ReaderSession.appVersion + "'");
            jsonBuilder.append(",r_delay:'" + monitorBean.getTime_delay() + "'");
            jsonBuilder.append(",sodfile:'" + (monitorBean.getSod_file() != null ? monitorBean.getSod_file() : "") + "'");
            jsonBuilder.append(",apdustr:'" + (monitorBean.getNfc_err_cmd() != null ? monitorBean.getNfc_err_cmd() : "") + "'");
            // A missing NFC error code defaults to 0, and 0 is written as empty, so null and 0
            // both give a blank swcode.
            String swcode = monitorBean.getNfc_err_code() != null ? monitorBean.getNfc_err_code() : "0";
            jsonBuilder.append(",swcode:'" + ("0".equals(swcode) ? "" : swcode) + "'");
            if (cardType.equalsIgnoreCase("0")) {
                jsonBuilder.append(",readseq:'" + ReaderSession.channelId + "'");
            } else {
                jsonBuilder.append(",readseq:'1'");
            }
            if (ReaderSession.paused) {
                jsonBuilder.append(",sdkType:'1'");
            } else {
                jsonBuilder.append(",sdkType:'0'");
            }
            jsonBuilder.append(",contact_id:'" + (monitorBean.getContact_id() != null ? monitorBean.getContact_id() : "") + "'");
            jsonBuilder.append(",rCardTimeLong:'" + monitorBean.getDecode_times() + "'}");
            LogUtil.log("最后一条数据：" + jsonBuilder.toString(), LogUtil.LOG_INFO);
            return jsonBuilder.toString();
        } catch (Exception e) {
            LogUtil.logException(e);
            return "";
        }
    }
}
