/*
 * Runs an identity-card read and reports the outcome through the onSuccess and onFailed methods
 * inherited from ReaderListener. readCardInternal resets the shared static ReaderSession state,
 * checks the callback and read type, records the type, then picks a path. With no ip, startReading
 * loops on a background thread: TCP connection, request id, then either EidCardReader or the
 * EIDReadCardJNI reader, retrying certain codes. With an ip, readCardOnline lets
 * RemoteCommandClient drive the card by sending comma-separated hex commands, which
 * transceiveCommands forwards to the callback.
 */
package com.veltefen.idocr.reader;

import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.bean.IdentityBean;
import com.veltefen.idocr.sdk.listener.VelteFenReadCardCallBack;
import com.veltefen.jni.EIDReadCardJNI;

public class ReadCardManager extends ReaderListener {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile ReadCardManager instance;

    /**
     * Runs the whole local read on a new thread and returns at once; results arrive later via
     * onSuccess or onFailed on that thread.
     */
    public void startReading() {
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ip:" + ReaderSession.cardSerial, LogUtil.DEBUG);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A positive flag means success; zero or a negative code means failure. If
                // readFinished is already true the loop never runs and onFailed(0) is reported.
                int flag = 0;
                VeltefenResult ret = null;
                int readCount = 0;

                try {
                    while (flag <= 0 && !ReaderSession.readFinished) {
                        onStart();
                        // A non-zero connection code ends the read at once and becomes the
                        // reported failure code, without a retry check.
                        int connectCode = TcpManager.getInstance().initConnection();
                        if (connectCode != 0) {
                            flag = connectCode;
                            break;
                        }
                        long currtime = System.currentTimeMillis();

                        LogUtil.log("data_mimeiN time :" + currtime, LogUtil.DEBUG);
                        // The request id is kept in bankCardNo and seeds the result object; an
                        // empty id ends the read with -13002.
                        ReaderSession.bankCardNo = ReqIdBuilder.splitReqId();
                        if (!TextUtils.isEmpty(ReaderSession.bankCardNo)) {
                            LogUtil.log("data_reqid" + ReaderSession.bankCardNo, LogUtil.DEBUG);
                            LogUtil.log("data_mimei" + ReaderSession.bankName, LogUtil.DEBUG);
                            ret = new VeltefenResult(ReaderSession.bankCardNo);
                        } else {
                            flag = -13002;
                            break;
                        }
                        // lastErrorCode holds the read type set in readCardInternal, so read type
                        // 2 uses EidCardReader unless fixedLengthMode is on. Read type 1, or
                        // fixed-length mode, uses the JNI reader.
                        if (ReaderSession.lastErrorCode != 1 && !ReaderSession.fixedLengthMode) {
                            // Pads bankName toward 32 characters: a 20-character name gets
                            // repeatFabLower(12) appended.
                            String bankName = ReaderSession.bankName + HexUtils2.repeatFabLower(32 - ReaderSession.bankName.length());
                            flag = EidCardReader.getInstance().verifyAndReadCard(ReaderSession.idNumber, ReaderSession.bankCardNo, bankName, currtime);
                            LogUtil.log("  while last  " + flag + "==", LogUtil.INFO);
                            // Reports the flag back over TCP with "2"; the JNI branch reports with
                            // "0".
                            LogUtil.log("  while last  " + TcpManager.getInstance().sendSd(flag, "2") + "==", LogUtil.INFO);
                            // Identity fields are copied into the result only when a key is loaded
                            // and the reader holds card data.
                            if (ReaderSession.keyLoaded && EidCardReader.getInstance().getCardData() != null) {
                                CardData cardData = EidCardReader.getInstance().getCardData();
                                ret = fillIdentity(cardData, ret);
                            }
                        } else {
                            LogUtil.log("data_mimeiN" + ReaderSession.bankCardNo, LogUtil.DEBUG);
                            // Boolean session flags are passed to the native reader as 1 or 0,
                            // together with the last tag set by readCardWithData.
                            flag = EIDReadCardJNI.getInstance().readCardJNI(
                                    ReaderSession.idNumber,
                                    ReaderSession.bankName,
                                    ReaderSession.bankCardNo,
                                    ReaderSession.maxApduLength,
                                    currtime,
                                    ReaderSession.statusCode,
                                    1,
                                    ReaderSession.cardType,
                                    ReaderSession.authCode,
                                    ReaderSession.apduStep,
                                    ReaderSession.lastTagUid,
                                    ReaderSession.keyLoaded ? 1 : 0,
                                    ReaderSession.getDeviceIdHash(),
                                    ReaderSession.defaultAmount,
                                    ret,
                                    ReaderSession.photoRequired ? 1 : 0,
                                    0,
                                    ReaderSession.cancelled ? 1 : 0);
                            LogUtil.log(" flag= " + flag, LogUtil.INFO);
                            // Only JNI attempts are counted, and the count is also kept in
                            // ReaderSession.channelId.
                            readCount = readCount + 1;
                            ReaderSession.channelId = readCount;
                            LogUtil.log("  sendSD  mreqid = " + ReaderSession.bankCardNo, LogUtil.INFO);
                            // A -93003 result is not reported over TCP, but the socket is still
                            // closed.
                            if (flag != -93003) {
                                LogUtil.log("  while last  " + TcpManager.getInstance().sendSd(flag, "0"), LogUtil.INFO);
                            }
                            TcpManager.getInstance().closeSocket();
                        }
                        // Loop exit: for example, with maxRetryAttempts 3 and read type 1
                        // returning -91005 each time, three JNI attempts run. Read type 2 always
                        // stops after one pass, and a non-retryable code stops at once.
                        LogUtil.log("  while 2 flag  " + flag + "  readnum  " + readCount, LogUtil.INFO);
                        LogUtil.log(" ParamsManager.readCount: " + ReaderSession.maxRetryAttempts, LogUtil.INFO);
                        // 返回码可重试且未达次数上限时重新读卡
                        if (readCount >= ReaderSession.maxRetryAttempts || ReaderSession.lastErrorCode == 2 || !isRetryableCode(flag)) {
                            LogUtil.log(" ParamsManager.!whiteCode(readnum): " + !isRetryableCode(flag), LogUtil.INFO);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one from fillIdentity, turns the result into -1,
                    // except that -93003 is kept.
                    if (flag != -93003) {
                        flag = -1;
                    }
                }
                // ret is always set before a reader can return a positive flag, so onSuccess never
                // receives null here.
                if (flag > 0) {
                    LogUtil.log("readCard success" + flag, LogUtil.DEBUG);
                    onSuccess(ret);
                } else {
                    LogUtil.log("readCard failed" + flag, LogUtil.DEBUG);
                    onFailed(flag);
                }
            }
        }).start();
    }

    /**
     * 可继续读卡返回码
     *
     * @param responseCode 返回码
     * @return {@code true}para 返回码可继续读卡， {@code false}para 返回码不可继续读卡
     */
    public final boolean isRetryableCode(int responseCode) {
        // Ten codes permit another attempt, including -1 and -93003; the connection and request-id
        // failures never reach this check.
        return responseCode == -1
                || responseCode == -93001
                || responseCode == -91005
                || responseCode == -22003
                || responseCode == -35001
                || responseCode == -91001
                || responseCode == -91006
                || responseCode == -91007
                || responseCode == -52001
                || responseCode == -93003;
    }

    /**
     * Lazily creates the single shared manager; the second null check inside the lock stops two
     * threads from each creating one.
     */
    public static ReadCardManager getInstance() {
        if (instance == null) {
            synchronized (ReadCardManager.class) {
                if (instance == null) {
                    instance = new ReadCardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Delegates with the given ip; an empty or null ip selects the local path.
     */
    public void readCard(String ip, int readType, VelteFenReadCardCallBack callBack) {
        readCardInternal(ip, readType, callBack);
    }

    /**
     * 根据传入命令执行具体操作传出数据
     *
     * @param datas 命令
     * @return 数据
     */
    public String transceiveCommands(String datas, VelteFenReadCardCallBack callBack) {
        // Splits the input on commas, sends each hex command to the card through transceiveTypeB,
        // and joins the hex replies without separators. A failed command is tried once more; if
        // that also throws, s stays null and StringBuilder appends the text "null" in its place.
        StringBuilder commandBuilder = new StringBuilder();
        String[] strings = datas.split(",");
        byte[] getData = null;
        for (int i = 0; i < strings.length; i++) {
            String s = null;
            try {
                getData = callBack.transceiveTypeB(HexUtils2.hexToBytes(strings[i]));
                s = HexUtils2.bytesToHex(getData);
            } catch (Exception e) {
                try {
                    getData = callBack.transceiveTypeB(HexUtils2.hexToBytes(strings[i]));
                    s = HexUtils2.bytesToHex(getData);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            commandBuilder.append(s);
        }
        return commandBuilder.toString();
    }

    /**
     * 开始读卡
     *
     * @param lastEnergy 读卡方式
     * @param callBack   读卡回调
     * @param lastTag    标签数据
     */
    public void readCardWithData(int lastEnergy, VelteFenReadCardCallBack callBack, String lastTag) {
        // The normalized tag is stored for the native reader call in startReading, then the read
        // starts on the local path.
        lastTag = HexUtils2.padOrTrim20(lastTag);
        ReaderSession.lastTagUid = lastTag;
        readCardByType(lastEnergy, callBack);
    }

    public void readCardByType(int readType, VelteFenReadCardCallBack callBack) {
        // Passing an empty ip makes readCardInternal choose startReading.
        readCardInternal("", readType, callBack);
    }

    /**
     * 开始读卡
     *
     * @param ip       服务器ip
     * @param readType 读卡方式，仅支持 1 或 2
     * @param callBack 读卡回调
     */
    public final void readCardInternal(final String ip, int readType, VelteFenReadCardCallBack callBack) {
        // Session state and the callback are replaced before any check, so even a rejected call
        // clears the previous read's flags.
        ReaderSession.readFinished = false;
        ReaderSession.readCallback = callBack;
        ReaderSession.readAllowed = false;
        ReaderSession.readCancelled = false;
        ReaderSession.sequenceNo = 0;
        ReaderSession.tagIndex = 0;
        try {
            // Null callback gives -13008; a read type other than 1 or 2 gives -13009.
            if (callBack == null) {
                onFailed(-13008);
                return;
            }
            if (readType != 1 && readType != 2) {
                onFailed(-13009);
                return;
            }
            // When the session result check fails, the stored lastResultCode is reported instead
            // of reading.
            if (ReaderSession.isResultSuccess()) {

                // Saving the read type here drives both the reader choice and the retry cut-off in
                // startReading.
                ReaderSession.lastErrorCode = readType;
                ReaderSession.readStartTime = System.currentTimeMillis();
                if (TextUtils.isEmpty(ip)) {
                    startReading();
                } else {
                    readCardOnline(ip, callBack);
                }
            } else {
                onFailed(ReaderSession.lastResultCode);
            }
        } catch (Exception e) {
            // Only exceptions raised before the read is handed off land here; failures inside the
            // background thread are handled in startReading.
            onFailed(-13003);
            LogUtil.logException(e);
        }
    }

    public final void readCardOnline(String ip, final VelteFenReadCardCallBack callBack) {
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ip:" + ReaderSession.cardSerial, LogUtil.DEBUG);
        // generatePaddedId is called separately for the log line and for the request.
        LogUtil.log("sn:" + IdGenerator.generatePaddedId(), LogUtil.DEBUG);
        RemoteCommandClient.getInstance().startReading(ip, IdGenerator.generatePaddedId(), new ReaderCallback() {
            @Override
            public void onError(String data) {
                // A remote onError is passed on to the listener as onSuccess, with a result built
                // from null and the message text.
                VeltefenResult result = new VeltefenResult(null, data);
                ReadCardManager.this.onSuccess(result);

            }

            @Override
            public String handle(String commands) {
                // Each command batch from the server is run against the card, and the joined hex
                // replies are returned to the server.
                return transceiveCommands(commands, callBack);
            }

            @Override
            public void onStart() {
                // The remote onStart event is reported to the listener as failure -22003.
                ReadCardManager.this.onFailed(-22003);
            }

            @Override
            public void onData(String data) {
                if (data.startsWith("F")) {
                    // Only the leading F's are stripped, not F digits inside the hex, before
                    // hex-decoding. The bytes become text in the platform default charset.
                    String hexFail = data.replaceFirst("^F+", "");
                    byte[] bytesFail = HexUtils2.hexToBytes(hexFail);
                    data = new String(bytesFail);
                }
                // Whether decoded or not, the data is reported as failure -1 with the text
                // attached.
                ReadCardManager.this.onFailed(-1, data);
            }
        });
    }


    /**
     * 填充身份信息
     *
     * @param cardData 身份信息
     * @param ret      读卡结果
     */
    public final VeltefenResult fillIdentity(CardData cardData, VeltefenResult ret) {
        // Copies card fields into a new IdentityBean, fixing classify to "2" and idType to "01",
        // and stores it on the given result, which is also returned. A non-numeric nationCode
        // makes Integer.parseInt throw.
        IdentityBean identityBean = new IdentityBean();
        identityBean.setAddress(cardData.address);
        identityBean.setBeginTime(cardData.beginTime);
        identityBean.setBirthDate(cardData.birthDate);
        identityBean.setClassify("2");
        identityBean.setEndTime(cardData.endTime);
        identityBean.setIdnum(cardData.idNumber);
        identityBean.setIdType("01");
        identityBean.setName(cardData.name);
        identityBean.setNation(NationCodes.nameOf(Integer.parseInt(cardData.nationCode)));
        String sex;
        // Only a trimmed "1" maps to 男; any other value, including an empty one, maps to 女.
        if (cardData.sex.trim().equals("1")) {
            sex = "男";
        } else {
            sex = "女";
        }
        identityBean.setSex(sex);
        identityBean.setSigningOrganization(cardData.signingOrganization);

        // The photo bytes are stored as a hex string.
        identityBean.setPicture(HexUtils2.bytesToHex(cardData.picture));
        ret.setIdentity(identityBean);
        return ret;
    }
}
