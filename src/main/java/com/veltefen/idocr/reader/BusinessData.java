/*
 * Builds the hex business frames sent to the server and interprets their replies. Each send method
 * joins fixed markers, JNI-encrypted material and ReaderSession fields into one hex string. It
 * converts that string to bytes and passes it to TcpManager.sendAndDecode, which reads the reply
 * and runs its hex form back through parseBizResponse before the sender maps it to an int.
 * parseBizResponse rewrites bankName, serverUrl and bankCardNo in ReaderSession, so those changes
 * are in place before the sender sees its result. All working state is in ReaderSession statics
 * shared with TcpManager; the class holds nothing but its lazily created singleton.
 */
package com.veltefen.idocr.reader;

import android.text.TextUtils;

import com.veltefen.jni.EIDReadCardJNI;

import java.io.UnsupportedEncodingException;

public class BusinessData {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile BusinessData instance = null;

    public static BusinessData getInstance() {
        if (instance == null) {
            synchronized (BusinessData.class) {
                if (instance == null) {
                    instance = new BusinessData();
                }
            }
        }
        return instance;
    }
    /**
     * Sends the busy-query frame with the fixed code "54". It returns 0 when the reply begins with
     * "000000" and otherwise a number parsed from the reply. The three string parts are joined and
     * UTF-8 hex-encoded as one field. hexToBytes reads the frame in pairs, so the whole string
     * must come out at even length.
     */
    public int sendBusyQuery(String identityPart, String readerPart, String paddingPart, long curTime) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("04");
        sb.append(EIDReadCardJNI.getInstance().encryptJNI("", 2, ReaderSession.apduStep));
        sb.append("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        sb.append(HexUtils2.stringToHex(identityPart + readerPart + paddingPart));
        sb.append(DeviceInfo2.encodeTime(curTime));
        // Two single-digit flag fields; sendBusyQueryWithFlag writes "3" in the second one when a
        // key is loaded.
        sb.append("0");
        sb.append("0");
        sb.append(ReaderSession.defaultAmount);
        sb.append("54");
        sb.append("0000");
        sb.append(ReaderSession.authCode);
        sb.append(ReaderSession.cardType);
        // An empty tag UID is replaced by a fixed filler, and a "0" digit always follows. Here the
        // UID is appended as stored, not hex-encoded.
        if (TextUtils.isEmpty(ReaderSession.lastTagUid)) {
            sb.append("46464646464646464646464646464646464646460");
        } else {
            sb.append(ReaderSession.lastTagUid+"0");
        }
        sb.append(ReaderSession.getDeviceIdHash());

        LogUtil.log("     busydata     sb    " + sb.toString(), LogUtil.ERROR);
        // The reply has already been through parseBizResponse, so a 38-character reply arrives as
        // "000000" and a 40-character one as its first eight characters.
        String resultStr = TcpManager.getInstance().sendAndDecode(HexUtils2.hexToBytes(sb.toString()));
        LogUtil.log("     busydata     sb retu   " + resultStr, LogUtil.ERROR);
        // Any reply starting with "000000" counts as success, whatever follows.
        if (!TextUtils.isEmpty(resultStr) && resultStr.startsWith("000000")) {
            return 0;
        } else {
            // sendAndDecode hands these two codes back as hex text.
            if (resultStr.equals("3232303033") || resultStr.equals("3230303032")) {
                resultStr = "-" + HexUtils2.hexToString(resultStr);
            }
            LogUtil.log(" 错误码  resultStr  2 "+resultStr,LogUtil.ERROR);
            // Every "F" becomes "-", so a reply such as "F0000012" parses as -12. A string that is
            // still not a number throws NumberFormatException to the caller.
            return Integer.parseInt(resultStr.replaceAll("F", "-"));
        }
    }
    /**
     * Only 38- or 40-character replies starting with "000000" or "F" are decrypted. A 40-character
     * reply has two extra leading characters, so the encrypted part starts at 8 instead of 6. Side
     * effects update bankName, serverUrl and bankCardNo in ReaderSession.
     */
    public String parseBizResponse(String resultStr) {
        LogUtil.log("业务数据返回" + resultStr, LogUtil.ERROR);
        if (!TextUtils.isEmpty(resultStr) && (resultStr.length() == 38 || resultStr.length() == 40) && (resultStr.startsWith("000000") || resultStr.startsWith("F"))) {
            int index = 0;
            if (resultStr.length() == 40) {
                index = 2;
            }
            LogUtil.log("    splitDIDFirstData 第一条业务数据返回处理  走did  " + resultStr, LogUtil.ERROR);

            LogUtil.log("    splitDIDFirstData 第一条业务数据返回处理  走did 截取  " + resultStr.substring(6 + index), LogUtil.ERROR);
            LogUtil.log("    splitDIDFirstData 第一条业务数据返回处理  走did  " + resultStr.substring(6 + index, 31 + index), LogUtil.ERROR);
            // The encrypted tail goes to SM4DecryptJNI in mode 0 and the bytes are hex-encoded.
            // The result is passed back through encryptJNI mode 3 to give the record that
            // DidRecordStore saves below.
            String decrypted = HexUtils2.bytesToHex(EIDReadCardJNI.getInstance().SM4DecryptJNI(resultStr.substring(6 + index), 0));
            LogUtil.log("    splitDIDFirstData 第一条业务数据返回处理  走did  解密  " + decrypted, LogUtil.ERROR);
            String didstr = EIDReadCardJNI.getInstance().encryptJNI(decrypted, 3, ReaderSession.apduStep);
            LogUtil.log("    splitDIDFirstData 第一条业务数据返回处理  走did  解密后  在SM4加密  " + didstr, LogUtil.ERROR);
            // The first 17 hex characters of the decrypted data become bankName (mimei). Shorter
            // output throws out of this method.
            ReaderSession.bankName = decrypted.substring(0, 17);
            // Characters 6 and 7 become serverUrl only in OCR mode and only for a reply starting
            // with "000000". On a 40-character reply these are the two extra leading characters;
            // on a 38-character one they are the first two of the encrypted part.
            if (ReaderSession.ocrEnabled && !TextUtils.isEmpty(resultStr) && resultStr.length() >= 8) {
                if (resultStr.startsWith("000000")) {
                    ReaderSession.serverUrl = resultStr.substring(6, 8);
                    LogUtil.log("tag_address" + ReaderSession.serverUrl, LogUtil.ERROR);
                }
            }
            LogUtil.log("    splitDIDFirstData mimei  " + ReaderSession.bankName, LogUtil.ERROR);
            LogUtil.log("    splitDIDFirstData mreqid  " + ReaderSession.bankCardNo, LogUtil.ERROR);
            LogUtil.log("    splitDIDFirstData tag_address  " + ReaderSession.serverUrl, LogUtil.ERROR);
            // In OCR mode with protocol 18 and a 40-character bankCardNo, characters 18 and 19 are
            // replaced by serverUrl. With a two-character serverUrl the length stays 40: 18 kept,
            // plus 2, plus 20 from index 20.
            if (ReaderSession.ocrEnabled && ReaderSession.protocolVersion == 18 && ReaderSession.bankCardNo.length() == 40) {
                if (ReaderSession.ocrEnabled && !TextUtils.isEmpty(ReaderSession.serverUrl) && ReaderSession.bankCardNo.length() == 40) {
                    ReaderSession.bankCardNo = ReaderSession.bankCardNo.substring(0, 18) + ReaderSession.serverUrl + ReaderSession.bankCardNo.substring(20);

                }
            }

            LogUtil.log("    splitDIDFirstData mreqid 11 " + ReaderSession.bankCardNo, LogUtil.ERROR);
            // bankCardNo is rebuilt only while the session is not cancelled; a cancelled session
            // keeps what the splice above produced.
            if (!ReaderSession.cancelled) {
                if (ReaderSession.protocolVersion == 18 && ReaderSession.ocrEnabled) {
                    // Everything after getCardTypeLength(), plus 5 in OCR mode 18, is replaced by
                    // bankName.
                    ReaderSession.bankCardNo = ReaderSession.bankCardNo.substring(0, ReaderSession.getCardTypeLength() + 5) + ReaderSession.bankName;
                } else {
                    // Keeps the first getCardTypeLength() characters and appends the 17-character
                    // bankName. A shorter bankCardNo makes substring throw.
                    ReaderSession.bankCardNo = ReaderSession.bankCardNo.substring(0, ReaderSession.getCardTypeLength()) + ReaderSession.bankName;
                }
            }
            LogUtil.log("    splitDIDFirstData mreqid  " + ReaderSession.bankCardNo, LogUtil.ERROR);

            // A failed save is only logged, and the method still returns its status prefix.
            try {
                DidRecordStore.save(didstr);
            } catch (Exception e) {
                LogUtil.log("splitDIDFirstData Exception" + e.getMessage(), LogUtil.ERROR);
            }
            // A 40-character reply returns its first eight characters, keeping the two extra ones
            // after the six-character prefix. A 38-character reply returns "000000" whatever its
            // own prefix was.
            if (resultStr.length() == 40) {
                return resultStr.substring(0, 8);
            } else {
                return "000000";
            }
        } else if (resultStr.startsWith("000000") && resultStr.length() == 8) {
            // An 8-character reply starting with "000000" carries only the two serverUrl
            // characters. They are spliced into bankCardNo under the same OCR, protocol 18 and
            // length-40 conditions as above, and the reply is returned unchanged.
            if (ReaderSession.ocrEnabled && ReaderSession.protocolVersion == 18 && ReaderSession.bankCardNo.length() == 40) {
                ReaderSession.serverUrl = resultStr.substring(6, 8);
                LogUtil.log("tag_address" + ReaderSession.serverUrl, LogUtil.ERROR);
                if (ReaderSession.ocrEnabled && !TextUtils.isEmpty(ReaderSession.serverUrl) && ReaderSession.bankCardNo.length() == 40) {
                    ReaderSession.bankCardNo = ReaderSession.bankCardNo.substring(0, 18) + ReaderSession.serverUrl + ReaderSession.bankCardNo.substring(20);
                }
            }
            return resultStr;
        } else {
            // Any other reply passes through untouched, with no ReaderSession changes.
            return resultStr;
        }
    }
    /**
     * Builds the same frame as sendBusyQuery except for three fields. The second flag digit is "3"
     * once a key is loaded, and the code is "22" instead of "54". The tag UID is hex-encoded and
     * followed by "1" when the session is cancelled, otherwise "0". The reply is mapped to an int
     * the same way.
     */
    public int sendBusyQueryWithFlag(String identityPart, String readerPart, String paddingPart, long curTime) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("04");
        sb.append(EIDReadCardJNI.getInstance().encryptJNI("", 2, ReaderSession.apduStep));
        sb.append("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        sb.append(HexUtils2.stringToHex(identityPart + readerPart + paddingPart));
        sb.append(DeviceInfo2.encodeTime(curTime));
        sb.append("0");
        if (ReaderSession.keyLoaded) {
            sb.append("3");
        } else {
            sb.append("0");
        }
        sb.append(ReaderSession.defaultAmount);
        sb.append("22");
        sb.append("0000");
        sb.append(ReaderSession.authCode);
        sb.append(ReaderSession.cardType);
        LogUtil.log("btSN" + ReaderSession.lastTagUid, LogUtil.ERROR);
        if (TextUtils.isEmpty(ReaderSession.lastTagUid)) {
            if (ReaderSession.cancelled){
                sb.append("46464646464646464646464646464646464646461");
            }else{
                sb.append("46464646464646464646464646464646464646460");
            }
        } else {
            if (ReaderSession.cancelled){
                sb.append(HexUtils2.stringToHex(ReaderSession.lastTagUid)+"1");
            }else{
                sb.append(HexUtils2.stringToHex(ReaderSession.lastTagUid)+"0");
            }
        }
        sb.append(ReaderSession.getDeviceIdHash());

        LogUtil.log("     busydata     sb    " + sb.toString(), LogUtil.ERROR);
        String resultStr = TcpManager.getInstance().sendAndDecode(HexUtils2.hexToBytes(sb.toString()));
        LogUtil.log("     busydata     sb retu   " + resultStr, LogUtil.ERROR);
        if (!TextUtils.isEmpty(resultStr) && resultStr.startsWith("000000")) {
            return 0;
        } else {
            // sendAndDecode hands these two codes back as hex text.
            if (resultStr.equals("3232303033") || resultStr.equals("3230303032")) {
                resultStr = "-" + HexUtils2.hexToString(resultStr);
            }
            LogUtil.log(" 错误码  resultStr  2 "+resultStr,LogUtil.ERROR);
            return Integer.parseInt(resultStr.replaceAll("F", "-"));
        }
    }

}
