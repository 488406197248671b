package com.veltefen.idocr.reader;

import android.nfc.Tag;
import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.bean.InfoBean;
import com.veltefen.idocr.sdk.bean.TravelIdentityBean;
import com.veltefen.idocr.sdk.listener.VelteFenReadCardCallBack;
import com.veltefen.jni.EIDReadCardJNI;

import java.net.InetAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a travel permit chip either from an NFC tag or in callback mode. Both entry points work on
 * a new thread and report every outcome through onStart, onTravelSuccess and onTravelFailed.
 */
public class TravelReader extends ReaderListener {

    /**
     * These are static, so every read shares one setting. Each entry point sets them just before
     * readPassport, which reads them instead of taking them as parameters.
     */
    public static boolean nfcMode = true;
    public static boolean withPicture = false;

    public static volatile TravelReader instance;

    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static TravelReader getInstance() {
        if (instance == null) {
            synchronized (TravelReader.class) {
                if (instance == null) {
                    instance = new TravelReader();
                }
            }
        }
        return instance;
    }

    /**
     * 港澳台电子通行证、签注、回乡证 NFC模式
     *
     * @param tag         NFC
     * @param passCode    通行证号码
     * @param birthday    出生日期 YYMMDD
     * @param expiredDate 通行证有效期 YYMMDD
     * @param withPicture 是否返回照片
     */
    public void readNfcCard(Tag tag, String passCode, String birthday, String expiredDate, boolean withPicture) {
        // Clears the previous read's session state so a stale tag id or cancel flag cannot carry
        // into this read. nfcRead marks this as an NFC read.
        ReaderSession.lastTagUid = null;
        ReaderSession.nfcRead = true;
        ReaderSession.readCancelled = false;
        ReaderSession.readStartTime = System.currentTimeMillis();
        nfcMode = true;
        TravelReader.withPicture = withPicture;
        readNfcCard(tag, passCode, birthday, expiredDate);
    }

    /**
     * 回调模式
     *
     * @param callBack    回调函数
     * @param passCode    通行证号码
     * @param birthday    出生日期 YYMMDD
     * @param expiredDate 通行证有效期 YYMMDD
     * @param withPicture 是否返回照片
     */
    public void readTravel(final VelteFenReadCardCallBack callBack, final String passCode, final String birthday, final String expiredDate, final boolean withPicture) {
        LogUtil.log("readTravel 调用到了 callback" + callBack, LogUtil.TAG_TRAVEL);
        // The host-name lookup and the card read run here so they never block the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ReaderSession.lastTagUid = null;
                    ReaderSession.readCallback = callBack;
                    ReaderSession.readCancelled = false;
                    ReaderSession.nfcRead = false;
                    ReaderSession.readStartTime = System.currentTimeMillis();
                    if (callBack == null) {
                        onTravelFailed(-13008);
                        return;
                    }
                    // A failed earlier setup result blocks every read, and its stored code is
                    // passed on as the failure.
                    if (!ReaderSession.isResultSuccess()) {
                        onTravelFailed(ReaderSession.lastResultCode);
                        return;
                    }
                    // checkParams reports its own failure, so this only returns.
                    if (!checkParams(passCode, birthday, expiredDate)) {
                        return;
                    }
                    //UI提示开始读卡
                    onStart();
                    // nfcMode only changes the log tag that readPassport writes.
                    nfcMode = false;
                    TravelReader.withPicture = withPicture;
                    // 解析为IP地址
                    if (TextUtils.isEmpty(ReaderSession.cardSerial)) {
                        // The resolved address is cached in cardSerial so later reads skip the
                        // lookup. On failure it is nulled again so the next read retries, and this
                        // read fails with -13009.
                        try {
                            ReaderSession.cardSerial = InetAddress.getByName(ReaderSession.cardNumber).getHostAddress();
                            ReaderSession.lastResultCode = 0;
                        } catch (Exception e) {
                            ReaderSession.lastResultCode = -13009;
                            LogUtil.logException(e);
                            ReaderSession.cardSerial = null;
                            onTravelFailed(ReaderSession.lastResultCode);
                            return;
                        }
                    }
                    readPassport(passCode, birthday, expiredDate);
                } catch (Exception e) {
                    onTravelFailed(-93001);
                    LogUtil.logException(e);
                }
            }
        }).start();
    }

    /**
     * 港澳台电子通行证、签注、回乡证
     *
     * @param tag         通行证NFC
     * @param passCode    通行证号码
     * @param birthday    出生日期 YYMMDD
     * @param expiredDate 通行证有效期 YYMMDD
     */
    public final void readNfcCard(final Tag tag, final String passCode, final String birthday, final String expiredDate) {
        // Checks run in a fixed order and the first one that fails decides the code: stored
        // session result, missing tag (-13008), parameters, then tag type (-93002).
        new Thread(new Runnable() {
            public void run() {
                try {
                    LogUtil.log("---------------开始读卡------------------", LogUtil.TAG_TRAVEL);
                    if (!ReaderSession.isResultSuccess()) {
                        onTravelFailed(ReaderSession.lastResultCode);
                        return;
                    }
                    if (tag == null) {
                        onTravelFailed(-13008);
                        return;
                    }
                    if (!checkParams(passCode, birthday, expiredDate)) {
                        return;
                    }
                    // When NfcReader.isoDep is already set, this returns with no callback at all.
                    if (NfcReader.isoDep != null) {
                        return;
                    }
                    if (!NfcReader.getInstance().isIsoDepTag(tag)) {
                        onTravelFailed(-93002);
                        return;
                    }
                    // 解析为IP地址
                    if (TextUtils.isEmpty(ReaderSession.cardSerial)) {
                        // The lookup runs before onStart, so a lookup failure is reported without
                        // the UI ever being told the read began.
                        try {
                            ReaderSession.cardSerial = InetAddress.getByName(ReaderSession.cardNumber).getHostAddress();
                            ReaderSession.lastResultCode = 0;
                        } catch (Exception e) {
                            ReaderSession.lastResultCode = -13009;
                            LogUtil.logException(e);
                            ReaderSession.cardSerial = null;
                            onTravelFailed(ReaderSession.lastResultCode);
                            return;
                        }
                    }
                    //UI提示开始读卡
                    onStart();
                    // Any nonzero connect code is passed straight to onTravelFailed as the failure
                    // code.
                    int connect2Code = NfcReader.getInstance().connect2(NfcType.NFC_ISO_DEP, tag);
                    if (connect2Code != 0) {
                        onTravelFailed(connect2Code);
                        return;
                    }
                    readPassport(passCode, birthday, expiredDate);
                } catch (Exception e) {
                    onTravelFailed(-93001);
                }
            }
        }).start();
    }

    /**
     * Returns false after onTravelFailed has already been called: -13008 for blank values, -13009
     * for a bad length or format. A null argument throws from trim(), and the callers' catch turns
     * that into -93001.
     */
    public final boolean checkParams(String passCode, String birthday, String expiredDate) {
        // Blankness is tested on trimmed values but length on the raw ones. A birthday of "
        // 901231" passes this test but then fails with -13009 because it is 7 characters long.
        if (TextUtils.isEmpty(passCode.trim()) || TextUtils.isEmpty(birthday.trim()) || TextUtils.isEmpty(expiredDate.trim())) {
            onTravelFailed(-13008);
            return false;
        } else if (birthday.length() != 6 || expiredDate.length() != 6 ||
                passCode.length() > 20 || !ParamValidator.isDateValid(birthday) ||
                !ParamValidator.isDateValid(expiredDate) || !ParamValidator.isValidPassportNo(passCode)) {
            onTravelFailed(-13009);
            return false;
        }
        return true;
    }

    /**
     * Reads the chip synchronously through EIDReadCardJNI. A nonzero code is a failure, and with
     * flag 3 and data present the failure also carries that data.
     */
    public final void readPassport(final String passCode, final String birthday, final String expiredDate) {
        try {
            String methodTag = nfcMode ? "travel_nfc模式" : "travel_回调模式";

            LogUtil.log(methodTag, LogUtil.TAG_TRAVEL);

            InfoBean infoBean = EIDReadCardJNI.getInstance().getPassportInfo(passCode, birthday, expiredDate);
            LogUtil.log("code：" + infoBean.getCode(), LogUtil.TAG_TRAVEL);
            if (infoBean.getCode() != 0) {
                if (infoBean.getFlag() == 3 && infoBean.getData() != null) {
                    onTravelFailed(infoBean.getCode(), infoBean.getData());
                } else {
                    LogUtil.log("code3：" + infoBean.getCode(), LogUtil.TAG_TRAVEL);
                    onTravelFailed(infoBean.getCode());
                }
                return;
            }
            // Success always carries the raw data string. A JSON parse error is only logged and
            // success is still reported, possibly with reqId and the identity bean unset. A
            // response without "info" leaves the bean unset.
            VeltefenResult veltefenResult = new VeltefenResult();
            veltefenResult.setData(infoBean.getData());
            LogUtil.log("读卡数据：" + infoBean.getData(), LogUtil.TAG_TRAVEL);
            try {
                JSONObject jsonObject = new JSONObject(infoBean.getData());
                veltefenResult.setReqId(jsonObject.optString("reqid"));
                JSONObject travelInfo = jsonObject.optJSONObject("info");
                if (travelInfo != null) {
                    TravelIdentityBean travelIdentityBean = new TravelIdentityBean();
                    travelIdentityBean.setSigningOrganization(travelInfo.optString("signingOrganization", ""));
                    travelIdentityBean.setClassify(travelInfo.optString("classify", ""));
                    travelIdentityBean.setIdType(travelInfo.optString("idType", ""));
                    travelIdentityBean.setAddress(travelInfo.optString("address", ""));
                    travelIdentityBean.setSex(travelInfo.optString("sex", ""));
                    travelIdentityBean.setSigningTimes(travelInfo.optString("signingTimes", ""));
                    // Key case differs between fields: PersonalNumber, Nationality and
                    // MachineReadCode start with a capital. Each key must match the data exactly,
                    // and a missing key gives an empty string.
                    travelIdentityBean.setPersonalNumber(travelInfo.optString("PersonalNumber", ""));
                    travelIdentityBean.setBirthDate(travelInfo.optString("birthDate", ""));
                    travelIdentityBean.setNationality(travelInfo.optString("Nationality", ""));
                    travelIdentityBean.setCountryCode(travelInfo.optString("countryCode", ""));
                    travelIdentityBean.setEnName(travelInfo.optString("enName", ""));
                    travelIdentityBean.setName(travelInfo.optString("name", ""));
                    travelIdentityBean.setOtherName(travelInfo.optString("otherName", ""));
                    travelIdentityBean.setBeginTime(travelInfo.optString("beginTime", ""));
                    travelIdentityBean.setEndTime(travelInfo.optString("endTime", ""));
                    travelIdentityBean.setMachineReadCode(travelInfo.optString("MachineReadCode", ""));
                    travelIdentityBean.setIdnum(travelInfo.optString("idnum", ""));
                    travelIdentityBean.setOtherIdNum(travelInfo.optString("otherIdNum", ""));
                    // The picture is copied only when requested; otherwise it is left unset rather
                    // than set to empty.
                    if (withPicture) {
                        travelIdentityBean.setPicture(travelInfo.optString("picture", ""));
                    }
                    veltefenResult.setTravelIdentityBean(travelIdentityBean);
                }
            } catch (JSONException e) {
                LogUtil.logException(e);
            }
            onTravelSuccess(veltefenResult);
        } catch (Exception e) {
            LogUtil.logException(e);
            onTravelFailed(-93001);
        }
    }
}
