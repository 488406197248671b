package com.veltefen.idocr.reader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.veltefen.jni.EIDReadCardJNI;

import java.util.UUID;

/**
 * Static helpers that build the device id and derive the request id from it. As side effects they
 * set ReaderSession.cardType, bankName and authCode.
 */
public abstract class ReqIdBuilder {

    /**
     * 根据设备厂商得到设备类型码
     *
     * @return deviceType 十六进制
     */
    public static String getDeviceTypeCode() {
        // Matching is exact against the upper-cased manufacturer, so a vendor matches only if its
        // stored name is upper case. Anything unmatched uses Other.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String binaryString;
        if (manufacturer.equals(PosVendor.HZRPOS.getManufacturer())) {
            binaryString = PosVendor.HZRPOS.getCode();
        } else if (manufacturer.equals(PosVendor.WANGPOS.getManufacturer())) {
            binaryString = PosVendor.WANGPOS.getCode();
        } else if (manufacturer.equals(PosVendor.SHENGTENGPOS.getManufacturer())) {
            binaryString = PosVendor.SHENGTENGPOS.getCode();
        } else if (manufacturer.equals(PosVendor.LIANDIPOS.getManufacturer())) {
            binaryString = PosVendor.LIANDIPOS.getCode();
        } else if (manufacturer.equals(PosVendor.SUNMI.getManufacturer())) {
            binaryString = PosVendor.SUNMI.getCode();
        } else if (manufacturer.equals(PosVendor.SAMSUNG.getManufacturer())) {
            binaryString = PosVendor.SAMSUNG.getCode();
        } else if (manufacturer.equals(PosVendor.VIVO.getManufacturer())) {
            binaryString = PosVendor.VIVO.getCode();
        } else if (manufacturer.equals(PosVendor.HUAWEI.getManufacturer())) {
            binaryString = PosVendor.HUAWEI.getCode();
        } else if (manufacturer.equals(PosVendor.ZTE.getManufacturer())) {
            binaryString = PosVendor.ZTE.getCode();
        } else if (manufacturer.equals(PosVendor.OPPO.getManufacturer())) {
            binaryString = PosVendor.OPPO.getCode();
        } else if (manufacturer.equals(PosVendor.LG.getManufacturer())) {
            binaryString = PosVendor.LG.getCode();
        } else if (manufacturer.equals(PosVendor.HTC.getManufacturer())) {
            binaryString = PosVendor.HTC.getCode();
        } else if (manufacturer.equals(PosVendor.Coolpad.getManufacturer())) {
            binaryString = PosVendor.Coolpad.getCode();
        } else if (manufacturer.equals(PosVendor.CMCC.getManufacturer())) {
            binaryString = PosVendor.CMCC.getCode();
        } else if (manufacturer.equals(PosVendor.HUIYINGPOS.getManufacturer())) {
            binaryString = PosVendor.HUIYINGPOS.getCode();
        } else if (manufacturer.equals(PosVendor.XIAOMI.getManufacturer())) {
            binaryString = PosVendor.XIAOMI.getCode();
        } else if (manufacturer.equals(PosVendor.MEIZU.getManufacturer())) {
            binaryString = PosVendor.MEIZU.getCode();
        } else {
            binaryString = PosVendor.Other.getCode();
        }
        //二进制转换十进制
        int value = Integer.parseInt(binaryString, 2);
        //十进制转换成十六进制
        return Integer.toHexString(value);
    }

    /**
     * @return deviceID
     */
    public static String buildDeviceId(Context context) {
        // The layout is type code, then model, then "00000" when ocrEnabled outside fixed-length
        // mode, then a 17-character serial. splitReqId counts everything before the serial as its
        // head.
        StringBuilder builder = new StringBuilder();
        // 1、设备类型码
        String deviceType = getDeviceTypeCode();
        builder.append(deviceType);
        // 2、设备型号
        String deviceModel = DeviceInfo2.getDeviceModel();
        builder.append(deviceModel);
        // 3、设备唯一标识 17位
        String deviceSerial;
        if (!ReaderSession.fixedLengthMode && ReaderSession.ocrEnabled) {
            builder.append("00000");
        }
        // Fixed-length mode always sets cardType 0 and never returns null, because it falls back
        // to a random id when no machine serial is available.
        if (ReaderSession.fixedLengthMode) {
            ReaderSession.cardType = 0;
            if (ReaderSession.autoCapture) {
                // 取不到设备标识时改用随机标识
                String machineSerial = getMachineSerial(context);
                if (TextUtils.isEmpty(machineSerial)) {
                    String id = buildPaddedRandomId();
                    builder.append(id);
                } else {
                    builder.append(machineSerial);
                }
            } else {
                String id = buildPaddedRandomId();
                builder.append(id);
            }
        } else {
            // With logging on and no active slot, the stored record or filler is used instead of a
            // key.
            if (ReaderSession.logEnabled && ReaderSession.activeSlot == -1) {
                deviceSerial = getFallbackId();
            } else {
                deviceSerial = getDeviceSerial();
            }
            // With no serial, the whole device id is null, and splitReqId treats that as no id.
            if (TextUtils.isEmpty(deviceSerial)) {
                return null;
            } else {
                // 17位
                builder.append(deviceSerial);
            }
        }
        return builder.toString();
    }

    public static String generateRandomId() {
        long currentTimeMillis = System.currentTimeMillis();
        // Hashes the time plus a dash-free UUID and keeps characters 8 to 24, which is 17 in all.
        // This throws if the hash is shorter than 25 characters.
        String hash = HashUtil.hash((currentTimeMillis + UUID.randomUUID().toString().replace("-", "")).trim().getBytes()).substring(8, 25).toLowerCase();
        return hash;
    }

    /**
     * @return 随机标识，补齐到17位
     */
    public static String buildPaddedRandomId() {
        StringBuilder stringBuilder = new StringBuilder();
        String paddedRandomId = generateRandomId();
        // 生成失败
        if (TextUtils.isEmpty(paddedRandomId)) {
            paddedRandomId = UUID.randomUUID().toString().replace("-", "");
        }
        // The padding count is 17 minus the id length, so a 17-character hash gets no padding.
        return stringBuilder.append(paddedRandomId).append(HexUtils2.repeatFabLower(17 - paddedRandomId.length())).toString();
    }


    /**
     * Picks the serial and records its source in cardType: 0 or 3 for a key, 1 or 2 for the stored
     * record or filler. Types 3 and 2 apply when a sessionToken is set, and splitReqId branches on
     * these values.
     */
    public static String getDeviceSerial() {
        if (TextUtils.isEmpty(ReaderSession.sessionToken)) {
            String deviceSerial;
            if (ReaderSession.activeSlot == 1) {
                ReaderSession.cardType = 0;
                String privateKey = IdGenerator.getDefaultId();
                // The key is rejected when empty, when it contains lower-case "unknown", or when
                // the whole value is "unknown" in any case.
                if (TextUtils.isEmpty(privateKey) || privateKey.contains("unknown") || privateKey.toUpperCase().equals("UNKNOWN")) {
                    return null;
                }
                // Normalizes to 17 characters: a 20-character key keeps its last 17, and a
                // 15-character key gets 2 padding characters.
                if (privateKey.length() == 17) {
                    deviceSerial = privateKey;
                } else if (privateKey.length() > 17) {
                    deviceSerial = privateKey.substring(privateKey.length() - 17);
                } else {
                    deviceSerial = privateKey + HexUtils2.repeatFabLower(17 - privateKey.length());
                }
                return deviceSerial;
            } else {
                String secretKey = IdGenerator.getExternalId();
                if (!TextUtils.isEmpty(secretKey)) {
                    ReaderSession.cardType = 0;
                    // The secret key is padded but never cut, unlike the private key above.
                    deviceSerial = secretKey + HexUtils2.repeatFabLower(17 - secretKey.length());
                    return deviceSerial;
                } else {
                    ReaderSession.cardType = 1;
                    deviceSerial = DidRecordStore.load();
                    if (TextUtils.isEmpty(deviceSerial)) {
                        // The filler is 17 characters long, and splitReqId recognizes it by its
                        // content.
                        deviceSerial = "FABFABFABFABFABFA";
                    }
                }
            }
            return deviceSerial;
        } else {
            String deviceSerial;
            String secretKey = IdGenerator.getExternalId();
            // The secret key is tried first, with the private key as fallback.
            if (TextUtils.isEmpty(secretKey)) {
                secretKey = IdGenerator.getDefaultId();
            }
            if (!TextUtils.isEmpty(secretKey)) {
                ReaderSession.cardType = 3;
                deviceSerial = secretKey;
                deviceSerial = deviceSerial + HexUtils2.repeatFabLower(17 - deviceSerial.length());
            } else {
                ReaderSession.cardType = 2;
                deviceSerial = DidRecordStore.load();
                if (TextUtils.isEmpty(deviceSerial)) {
                    deviceSerial = "FABFABFABFABFABFA";
                }
            }
            return deviceSerial;
        }
    }

    /* 解密mimei*/
    public static String splitReqId() {
        // Splits the device id into a head and a 17-character tail. Returns null when there is no
        // device id and an empty string on any exception.
        int headLength = ReaderSession.getCardTypeLength();
        String reqId = "";
        String hexText;
        if (ReaderSession.ocrEnabled) {
            // The 5 extra characters match the "00000" that buildDeviceId appends when ocrEnabled.
            headLength = headLength + 5;
        }
        try {
            LogUtil.log("splitReqID   mimei  " + ReaderSession.bankName, LogUtil.TAG_REQID);
            reqId = buildDeviceId(ReaderSession.appContext);
            LogUtil.log("splitReqID   reqid  " + reqId, LogUtil.TAG_REQID);
            LogUtil.log("splitReqID   mimei  " + ReaderSession.bankName, LogUtil.TAG_REQID);
            if (TextUtils.isEmpty(reqId)) {
                return null;
            }
            // Key-based ids get a fixed authCode. This is the only path that falls through to the
            // bankName assignment after the try block.
            if (ReaderSession.cardType == 0 || ReaderSession.cardType == 3) {
                ReaderSession.authCode = "19700101";
                if (ReaderSession.cardType == 3) {
                    // A sessionToken replaces the tail: its last 17 characters if it is longer,
                    // otherwise padded to 17. The same rule repeats in the branches below.
                    if (ReaderSession.sessionToken.length() > 17) {
                        String substring1 = reqId.substring(0, headLength);
                        String substring2 = ReaderSession.sessionToken.substring(ReaderSession.sessionToken.length() - 17);
                        reqId = substring1 + substring2;
                    } else {
                        String substring1 = reqId.substring(0, headLength);
                        String sessionToken = ReaderSession.sessionToken;
                        sessionToken = sessionToken + HexUtils2.repeatFabLower(17 - ReaderSession.sessionToken.length());
                        reqId = substring1 + sessionToken;
                    }
                }
            } else if (reqId.contains("FABFABFABFABFABFA")) {
                ReaderSession.authCode = "19700101";
                ReaderSession.bankName = "FABFABFABFABFABFA";
                // Without a sessionToken, the filler id is returned unchanged.
                if (TextUtils.isEmpty(ReaderSession.sessionToken)) {
                    return reqId;
                }
                String substring1;
                String substring2;
                if (ReaderSession.sessionToken.length() > 17) {
                    substring1 = reqId.substring(0, headLength);
                    substring2 = ReaderSession.sessionToken.substring(ReaderSession.sessionToken.length() - 17);
                    return substring1 + substring2;
                } else {
                    substring1 = reqId.substring(0, headLength);
                    substring2 = ReaderSession.sessionToken;
                    substring2 = substring2 + HexUtils2.repeatFabLower(17 - ReaderSession.sessionToken.length());
                    return substring1 + substring2;
                }
            } else {
                // 解密mimei
                LogUtil.log("  splitReqID 解密前    " + reqId.substring(headLength), LogUtil.TAG_REQID);
                // Any other tail is decrypted. The first 17 hex characters become bankName and the
                // rest, minus its last character, becomes authCode: 26 characters give an
                // 8-character authCode. The returned id replaces the encrypted tail with bankName.
                hexText = HexUtils2.bytesToHex(EIDReadCardJNI.getInstance().SM4DecryptJNI(reqId.substring(headLength), 1));
                LogUtil.log("  splitReqID 解密文件数据 1 " + hexText, LogUtil.TAG_REQID);
                LogUtil.log("  splitReqID 解密文件数据 2 " + hexText.substring(0, hexText.length() - 1), LogUtil.TAG_REQID);
                ReaderSession.bankName = hexText.substring(0, 17);
                ReaderSession.authCode = hexText.substring(17, hexText.length() - 1);
                String substring1 = reqId.substring(0, headLength);
                if (TextUtils.isEmpty(ReaderSession.sessionToken)) {
                    return substring1 + ReaderSession.bankName;
                } else {
                    String substring2;
                    if (ReaderSession.sessionToken.length() > 17) {
                        substring1 = reqId.substring(0, headLength);
                        substring2 = ReaderSession.sessionToken.substring(ReaderSession.sessionToken.length() - 17);
                        return substring1 + substring2;
                    } else {
                        String substring3 = reqId.substring(0, headLength);
                        substring2 = ReaderSession.sessionToken;
                        substring2 = substring2 + HexUtils2.repeatFabLower(17 - ReaderSession.sessionToken.length());
                        return substring3 + substring2;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            // An empty string, unlike the null returned for a missing id, marks an exception.
            return "";
        }
        try {
            // Reached only for cardType 0 or 3.
            ReaderSession.bankName = reqId.substring(headLength);
            LogUtil.log("ParamsManager mimei" + ReaderSession.bankName, LogUtil.TAG_REQID);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return reqId;
    }


    /**
     * Marks cardType 1 and returns the stored record, or the 17-character filler when nothing is
     * stored.
     */
    public static String getFallbackId() {
        ReaderSession.cardType = 1;
        String fallbackId = DidRecordStore.load();
        if (!TextUtils.isEmpty(fallbackId)) {
            return fallbackId;
        } else {
            return "FABFABFABFABFABFA";
        }
    }

    /**
     * Uses the same 17-character normalization as getDeviceSerial, but rejects "unknown" in any
     * case anywhere in the key. Returns null rather than a fallback.
     */
    public static String getMachineSerial(Context context) {
        String deviceSerial;
        String privateKey = ReaderSession.activeSlot == 1
                ? IdGenerator.getDefaultId()
                : IdGenerator.getExternalId();
        if (TextUtils.isEmpty(privateKey) || privateKey.contains("unknown") || privateKey.toUpperCase().contains("UNKNOWN")) {
            return null;
        }
        if (privateKey.length() == 17) {
            deviceSerial = privateKey;
        } else if (privateKey.length() > 17) {
            deviceSerial = privateKey.substring(privateKey.length() - 17);
        } else {
            deviceSerial = privateKey + HexUtils2.repeatFabLower(17 - privateKey.length());
        }
        return deviceSerial;
    }
}
