/*
 * Holds process-wide reader state in static fields that readers read and overwrite between calls,
 * plus helpers derived from them. getDeviceId caches the device id from the application context,
 * getDeviceIdHash turns it into a 32-character uppercase SM3-based string, getReadLevel maps the
 * configured level with a fallback of 8, and isResultSuccess tests the last result code. Nothing
 * here synchronizes access; readers such as NfcBankCardReader reset the fields they use before
 * each read.
 */
package com.veltefen.idocr.reader;

import android.content.Context;
import android.text.TextUtils;

import com.veltefen.idocr.sdk.listener.VelteFenReadCardCallBack;

import org.json.JSONObject;

public abstract class ReaderSession {
    public static boolean defaultEnabled = true;
    public static String requestId;
    public static JSONObject configJson;
    public static boolean readAllowed = true;
    public static boolean resultReady;
    public static boolean cardConnected;
    public static boolean readCancelled;
    public static int readStep;
    public static VelteFenReadCardCallBack readCallback;
    public static String idNumber;
    public static String serialNumber;
    public static int maxRetryAttempts;
    public static int retryCounter;
    public static int elapsedTime;
    public static String businessId;
    public static String extraInfo;
    public static int errorCount;
    /**
     * Returned by getReadLevel unless useDefaultLevel is set or this value is zero.
     */
    public static int readLevel = 18;
    public static String lastTagUid;
    public static boolean useDefaultLevel;
    public static int errorBase = 48810;
    public static String deviceId;
    public static int timeoutCount;
    public static boolean readFinished;
    public static int sessionState;
    public static boolean reading;
    public static boolean logEnabled = true;
    public static String cardId;
    public static int cardTypeCode;
    public static boolean retrying;
    public static String extraData = "";
    public static boolean autoRetry = true;
    public static String appVersion;
    public static boolean nfcEnabled = true;
    /**
     * Must be set before getDeviceId can fetch an id.
     */
    public static Context appContext;
    public static String resultMessage = "";
    /**
     * Cleared by NfcBankCardReader after a successful read.
     */
    public static String bankCardNo = "";
    public static int bufferSize = 128;
    public static int maxRetries = 3;
    /**
     * Negative values mark failure; see isResultSuccess.
     */
    public static int lastResultCode;
    public static int tagIndex;
    public static boolean paused;
    public static int readTimes;
    public static String resultData = "";
    public static String defaultResultCode = "100000";
    public static long readStartTime;
    public static boolean online;
    public static boolean showLog = true;
    public static int cardType = -1;
    public static boolean debugMode;
    public static String cardSerial;
    public static String cardNumber;
    public static int retryCount;
    public static String bankName;
    public static String authCode;
    public static String serverUrl;
    public static String sessionToken;
    public static int apduStep;
    public static int activeSlot;
    public static int lastErrorCode;
    public static int protocolVersion;
    public static boolean keyLoaded;
    public static boolean photoRequired;
    public static boolean ocrEnabled;
    public static boolean fixedLengthMode;
    public static boolean cancelled;
    public static boolean cardInserted;
    public static boolean autoCapture;
    public static boolean busy;
    public static boolean nfcRead;
    public static boolean verbose;
    public static boolean webEcMode;
    public static boolean httpReadTravelEnabled;
    public static int maxApduLength;
    public static int sequenceNo;
    public static int channelId;
    public static int timeoutMs;
    public static int statusCode;
    public static String defaultAmount = "00";
    public static long pinBlock;
    public static String resultJson;

    public static String getDeviceId() {
        try {
            // Fetches only while the cache is empty and a context exists; once set, the id is
            // never fetched again.
            if (TextUtils.isEmpty(deviceId) && appContext != null) {
                deviceId = DeviceIdUtil.getDeviceId(appContext);
            }
        } catch (Exception e) {
            // Ignored; the cached value is returned.
        } catch (Throwable th) {
            // Ignored; the cached value is returned.
        }
        // May be null when no context was set or the lookup threw, because every error is
        // swallowed above.
        return deviceId;
    }

    public static String getDeviceIdHash() {
        String id = getDeviceId();
        if (TextUtils.isEmpty(id)) {
            // Returned when no device id is available, so the result still has 32 characters.
            return "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
        }
        String hash = Sm3Util.hashToHex(id.getBytes());
        if (hash.length() > 32) {
            // For a 64-character hex digest this keeps the last 32 characters, indexes 32 through
            // 63.
            hash = hash.substring(32);
        }
        LogUtil.log("sm3Str" + hash, LogUtil.LEVEL_DEBUG);
        if (TextUtils.isEmpty(hash)) {
            return "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
        }
        hash = hash.toUpperCase();
        return hash;
    }

    public static int getReadLevel() {
        if (useDefaultLevel) {
            // useDefaultLevel takes precedence over readLevel; with it false and readLevel at its
            // initial 18, the result is 18.
            return 8;
        }
        if (readLevel == 0) {
            return 8;
        }
        return readLevel;
    }

    /**
     * The length of a request id's head: the device type code and the device model.
     */
    public static int getCardTypeLength() {
        return ReqIdBuilder.getDeviceTypeCode().length() + DeviceInfo2.getDeviceModel().length();
    }

    public static boolean isResultSuccess() {
        // Zero counts as success, so only negative codes fail; NfcBankCardReader.startReading
        // forwards such a code instead of reading.
        return lastResultCode >= 0;
    }
}
