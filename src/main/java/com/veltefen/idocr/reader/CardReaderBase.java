/*
 * Checks the setup parameters and initializes a native card-reading library through
 * EIDReadCardJNI. It then turns reads of NFC tags into calls on the caller's listeners. Entry
 * points such as initialize, readBankCard and readCard check the session state and the tag, then
 * hand the tag to a reader singleton. Those readers report back through the notify*, readSucess,
 * readFailed and signInfoSuccess methods, and each of these posts a coded Message to a Handler
 * bound to the main looper, so listener callbacks run on the main thread. Static ReaderSession
 * fields hold the shared state: cardInserted stops a second read from starting, readFinished (when
 * true) silences further reports, and each read checks ReaderSession.isResultSuccess() before it
 * touches the tag.
 */
package com.veltefen.idocr.reader;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.veltefen.idocr.sdk.VelteFenSE;
import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.listener.OnEidInitListener;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;
import com.veltefen.jni.EIDReadCardJNI;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so it is only ever created as a subclass; it holds the two listener references that
 * the handler calls back into.
 */
public abstract class CardReaderBase implements VelteFenSE {
    /**
     * Set by initialize and never cleared here, so a later init result goes to whichever listener
     * was given last.
     */
    public OnEidInitListener initListener;
    /**
     * Replaced at the start of each read through setResultListener; while it is null, every
     * read-related handler case is skipped.
     */
    public OnGetResultListener resultListener;

    //===================== 回调处理机制 =====================
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message codes fall into groups: 1000000x for progress, 20000000 and 21111111 for
            // init results, 30000003, 30000004 and 50000005 for read success, and 9000000x for
            // read failure. Each read-related case checks readFinished again here, because a
            // message can still be queued after the read has ended.
            switch (msg.what) {
                case 10000001:
                    if (resultListener != null && !ReaderSession.readFinished) {
                        LogUtil.log("读卡开始", LogUtil.LEVEL_DEBUG);
                        resultListener.onStart();
                        return;
                    }
                    return;
                case 10000002:
                    if (resultListener != null && !ReaderSession.readFinished) {
                        LogUtil.log("指令执行", LogUtil.LEVEL_DEBUG);
                        resultListener.onApdu();
                        return;
                    }
                    return;
                case 10000003:
                    if (resultListener != null && !ReaderSession.readFinished) {
                        LogUtil.log("read_card_status：" + msg.arg1, LogUtil.LEVEL_DEBUG);
                        // Reports ReaderSession.sequenceNo, which notifyCardState updates just
                        // before it posts, rather than a value carried in the message.
                        resultListener.onCardState(ReaderSession.sequenceNo);
                        return;
                    }
                    return;
                case 20000000:
                    OnEidInitListener onEidInitListener = initListener;
                    if (onEidInitListener != null) {
                        onEidInitListener.onSuccess();
                        return;
                    }
                    return;
                case 21111111:
                    if (initListener != null) {
                        // arg1 carries the code that notifyInitFailed stored.
                        int errorCode5 = msg.arg1;
                        LogUtil.log("初始化失败，错误码:" + errorCode5, LogUtil.LEVEL_DEBUG);
                        initListener.onFailed(errorCode5);
                        return;
                    }
                    return;
                case 30000003:
                    if (resultListener != null && !ReaderSession.readFinished) {
                        // obj is the result posted by readSucess, which has already hex-decoded
                        // the data there if it carried the marker prefix.
                        VeltefenResult readVeltefenResult = (VeltefenResult) msg.obj;
                        LogUtil.log(" msg.obj:" + ReaderSession.bankCardNo, LogUtil.LEVEL_DEBUG);
                        // When bankCardNo is empty, the result keeps the reqId it already carries.
                        if (!TextUtils.isEmpty(ReaderSession.bankCardNo)) {
                            // Characters 18 and 19 are replaced by serverUrl only when OCR is on,
                            // serverUrl is set and the id is exactly 40 characters. For a
                            // 40-character id and serverUrl "7F", the result is the first 18
                            // characters, then "7F", then characters 20 to 39.
                            if (ReaderSession.ocrEnabled
                                    && !TextUtils.isEmpty(ReaderSession.serverUrl)
                                    && ReaderSession.bankCardNo.length() == 40) {
                                ReaderSession.bankCardNo =
                                        ReaderSession.bankCardNo.substring(0, 18)
                                                + ReaderSession.serverUrl
                                                + ReaderSession.bankCardNo.substring(20);
                            }
                            readVeltefenResult.setReqId(ReaderSession.bankCardNo);
                        }
                        LogUtil.log(" msg.obj:" + ReaderSession.bankCardNo, LogUtil.LEVEL_DEBUG);
                        // With photoRequired, the identity is parsed only when the data starts
                        // with the marker prefix, in either upper or lower case.
                        if (ReaderSession.photoRequired
                                && !TextUtils.isEmpty(readVeltefenResult.getData())
                                && (readVeltefenResult.getData().startsWith("AAAAAA9669050800009001000400")
                                || readVeltefenResult.getData().startsWith("aaaaaa9669050800009001000400"))) {
                            // A doubled prefix is collapsed to a single one; replace acts on every
                            // occurrence of the doubled string, not only the leading one.
                            if (readVeltefenResult.getData().startsWith("AAAAAA9669050800009001000400AAAAAA9669050800009001000400")) {
                                readVeltefenResult.setData(readVeltefenResult.getData().replace("AAAAAA9669050800009001000400AAAAAA9669050800009001000400", "AAAAAA9669050800009001000400"));
                            }
                            readVeltefenResult.setIdentity(NationCodes.parseIdentity(readVeltefenResult.getData()));
                        } else if (!ReaderSession.photoRequired
                                && !TextUtils.isEmpty(readVeltefenResult.getData())
                                && (readVeltefenResult.getData().length() == 512
                                || readVeltefenResult.getData().length() == 514)) {
                            // Without photoRequired, the identity is parsed only when the data is
                            // exactly 512 or 514 characters long; any other data is delivered with
                            // no identity.
                            readVeltefenResult.setIdentity(NationCodes.parseIdentity(readVeltefenResult.getData()));
                        }
                        LogUtil.log("读卡成功，reqId:" + readVeltefenResult.getReqId(), LogUtil.LEVEL_DEBUG);
                        // Every terminal path clears serverUrl before its callback, so this read's
                        // value is never spliced into the next request id.
                        ReaderSession.serverUrl = null;
                        resultListener.onSuccess(readVeltefenResult);
                        // Every terminal path calls this after the listener's onSuccess or
                        // onFailed has returned.
                        release();
                        return;
                    }
                    return;
                case 30000004:
                    if (resultListener != null && !ReaderSession.readFinished) {
                        // The result from notifyReadSuccess passes through as it is, without the
                        // request-id splice or the identity parsing done for 30000003.
                        VeltefenResult readVeltefenResult2 = (VeltefenResult) msg.obj;
                        LogUtil.log("读卡成功，reqId:" + readVeltefenResult2.getReqId(), LogUtil.LEVEL_DEBUG);
                        ReaderSession.serverUrl = null;
                        resultListener.onSuccess(readVeltefenResult2);
                        release();
                        return;
                    }
                    return;
                case 50000005:
                    if (resultListener != null && !ReaderSession.readFinished) {
                        // obj is the JSON string built by signInfoSuccess.
                        String json = (String) msg.obj;
                        LogUtil.log("读卡成功，json:" + json, LogUtil.LEVEL_DEBUG);
                        String reqId = null;
                        String packetData;
                        try {
                            JSONObject jSONObject = new JSONObject(json);
                            // reqId is assigned first, so if only packetData is missing, the
                            // parsed reqId survives the catch and packetData becomes null.
                            reqId = (String) jSONObject.get("reqID");
                            packetData = (String) jSONObject.get("packetData");
                        } catch (JSONException e5) {
                            LogUtil.logException(e5);
                            packetData = null;
                        }
                        ReaderSession.serverUrl = null;
                        resultListener.onSuccess(new VeltefenResult(reqId, packetData));
                        release();
                        return;
                    }
                    return;
                case 90000009:
                    if (resultListener != null && !ReaderSession.readFinished) {
                        int errorCode4 = msg.arg1;
                        LogUtil.log("读卡失败，错误码:" + errorCode4, LogUtil.LEVEL_DEBUG);
                        ReaderSession.serverUrl = null;
                        String reqId5 = "";
                        // The listener always gets a non-null third argument: either an empty
                        // string or a prefixed bankCardNo.
                        if (!TextUtils.isEmpty(ReaderSession.bankCardNo)) {
                            reqId5 = "jlbizid" + ReaderSession.bankCardNo;
                        }
                        // The message text is looked up from ErrorCodes using the numeric code.
                        resultListener.onFailed(errorCode4, ErrorCodes.getErrorMessage(errorCode4), reqId5);
                        release();
                        return;
                    }
                    return;
                case 90000010:
                    if (resultListener != null && !ReaderSession.readFinished) {
                        // Unlike 90000009, the message text comes from the sender, and the third
                        // argument is always empty.
                        String errorMsg4 = (String) msg.obj;
                        LogUtil.log("读卡失败，错误信息:" + errorMsg4, LogUtil.LEVEL_DEBUG);
                        ReaderSession.serverUrl = null;
                        resultListener.onFailed(msg.arg1, errorMsg4, "");
                        release();
                        return;
                    }
                    return;
                case 90000011:
                    if (resultListener != null && !ReaderSession.readFinished) {
                        int errorCode3 = msg.arg1;
                        String reqId4 = "";
                        // obj becomes the third onFailed argument. It is empty when it comes from
                        // notifyTravelCardError, and it is the caller's message (or empty) when it
                        // comes from notifyTravelCardFailed. The text always comes from
                        // ErrorCodes.
                        if (msg.obj != null) {
                            reqId4 = (String) msg.obj;
                        }
                        String errorMsg5 = ErrorCodes.getErrorMessage(errorCode3);
                        LogUtil.log("旅行证件读卡失败，错误码:" + errorCode3 + ", 描述:" + errorMsg5, LogUtil.LEVEL_DEBUG);
                        ReaderSession.serverUrl = null;
                        resultListener.onFailed(errorCode3, errorMsg5, reqId4);
                        release();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    //===================== 回调处理机制 =====================

    /**
     * 检查状态码是否在支持的列表中
     */
    public final boolean isSupportedStatus(int statusCode) {
        // Exactly nine codes are accepted; initialize rejects any apduStep outside this set with
        // -13009.
        switch (statusCode) {
            case 268:
            case 22616:
            case 26814:
            case 28135:
            case 48810:
            case 52302:
            case 52705:
            case 53807:
            case 59409:
                return true;
            default:
                return false;
        }
    }

    /**
     * 卡片状态变化时通知前端
     */
    public void notifyCardState(int state) {
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~卡片状态~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + state, LogUtil.LEVEL_DEBUG);
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~卡片状态13~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + ReaderSession.sequenceNo, LogUtil.LEVEL_DEBUG);
        // A message is posted only when the state differs from the one last recorded. For example,
        // the states 3, 3, 5 produce two onCardState calls.
        if (!ReaderSession.readFinished && ReaderSession.sequenceNo != state) {
            ReaderSession.sequenceNo = state;
            handler.sendEmptyMessage(10000003);
        }
    }

    public void notifyReadSuccess(VeltefenResult result) {
        // Each report is dropped here once readFinished is set, and the handler checks again on
        // delivery.
        if (ReaderSession.readFinished) {
            return;
        }
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡成功~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", LogUtil.LEVEL_DEBUG);
        Message msg = new Message();
        msg.what = 30000004;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    public void notifyApdu() {
        // Unlike the other notifiers, this one logs before it checks readFinished.
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~指令执行~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", LogUtil.LEVEL_DEBUG);
        if (ReaderSession.readFinished) {
            return;
        }
        handler.sendEmptyMessage(10000002);
    }

    @Override
    public void readBankCard(Tag tag, OnGetResultListener listener) {
        LogUtil.log("readBankCard", LogUtil.LEVEL_INFO);
        try {
            // cardInserted prevents overlapping reads: once it is set here, later calls return at
            // once until something clears it. A null listener returns before the flag is set, so
            // such a call leaves no state behind.
            if (!ReaderSession.cardInserted) {
                if (listener == null) {
                    return;
                }
                ReaderSession.cardInserted = true;
                // 初始化
                ReaderSession.bankCardNo = "";
                setResultListener(listener);
                // 读卡结束标志
                ReaderSession.readFinished = false;

                // Each failure from here on goes through notifyReadFailed, which depends on the
                // listener and the readFinished flag set just above.
                if (tag == null) {
                    notifyReadFailed(-13008);
                    return;
                }

                // 校验初始化结果
                if (!ReaderSession.isResultSuccess()) {
                    //初始化未成功返回异常信息通知前端
                    notifyReadFailed(ReaderSession.lastResultCode);
                    return;
                }
                // This path accepts IsoDep tags only; any other tag fails with -93002.
                if (!NfcReader.getInstance().isIsoDepTag(tag)) {
                    notifyReadFailed(-93002);// 非cpu卡片
                    return;
                }
                // From here on, results arrive asynchronously through the notify and read*
                // methods, not as a return value.
                NfcBankCardReader.getInstance().readTag(tag);
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the reader singletons, is reported as -93003.
            notifyReadFailed(-93003);// 不支持失败
        }
    }

    public void notifyReadFailed(int errorCode) {
        if (ReaderSession.readFinished) {
            return;
        }
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~错误码:" + errorCode, LogUtil.LEVEL_DEBUG);
        Message msg = new Message();
        msg.what = 90000009;
        msg.arg1 = errorCode;
        handler.sendMessage(msg);
    }

    /**
     * 接受外部调用，发送开始读取的遥控信号
     * 只发送，不执行
     * （状态发生在处理器内）
     */
    public void startRead() {
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~开始读卡~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", LogUtil.LEVEL_DEBUG);
        if (ReaderSession.readFinished) {
            return;
        }
        handler.sendEmptyMessage(10000001);
    }

    public void notifyTravelCardError(int errorCode) {
        if (ReaderSession.readFinished) {
            return;
        }
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~旅行证件读卡失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~错误码:" + errorCode, LogUtil.LEVEL_DEBUG);
        // obtainMessage takes the Message from the handler's pool. The empty obj makes the handler
        // pass "" as the third onFailed argument.
        Message msg = handler.obtainMessage(90000011);
        msg.arg1 = errorCode;
        msg.obj = "";
        handler.sendMessage(msg);
    }

    public void notifyTravelCardFailed(int errorCode, String message) {
        if (ReaderSession.readFinished) {
            return;
        }
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~旅行证件读卡失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~错误码:" + errorCode, LogUtil.LEVEL_DEBUG);
        Message msg = handler.obtainMessage(90000011);
        msg.arg1 = errorCode;
        // A null message becomes "", so the handler's cast and its callback never receive null.
        msg.obj = message == null ? "" : message;
        handler.sendMessage(msg);
    }

    /**
     * 进行读卡类型分发
     */
    public void readCardInternal(int readType, Tag cardTag, OnGetResultListener listener, Intent intent) {
        LogUtil.log("二代证处理类：", LogUtil.LEVEL_INFO);
        try {
            // This uses the same guard as readBankCard, but bankCardNo is not reset here.
            if (ReaderSession.cardInserted) {
                return;
            }
            LogUtil.log("进行了一次读卡：", LogUtil.LEVEL_INFO);
            if (listener == null) {
                return;
            }
            ReaderSession.cardInserted = true;
            setResultListener(listener);
            // 读卡结束标志
            ReaderSession.readFinished = false;

            Tag tag = cardTag;
            if (tag == null) {
                // With no explicit tag, it falls back to the tag stored in the intent under
                // android.nfc.extra.TAG, which is the key NfcAdapter.EXTRA_TAG names.
                if (intent != null && intent.getParcelableExtra("android.nfc.extra.TAG") != null) {
                    tag = (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
                } else {
                    notifyReadFailed(-13008);
                    return;
                }
            }

            // 校验初始化结果
            if (!ReaderSession.isResultSuccess()) {
                //初始化未成功返回异常信息通知前端
                notifyReadFailed(ReaderSession.lastResultCode);
                return;
            }
            if (tag == null) {
                notifyReadFailed(-13008);
                return;
            }

            int errorCode = 0;

            // 进行卡片类型分发处理 标志
            boolean isTechList = true;

            // 0：自动判断，1：NfcB，2：IsoDep
            if (readType == 0) {
                if (!NfcReader.getInstance().isNfcBTag(tag)) {
                    if (!NfcReader.getInstance().isIsoDepTag(tag)) {
                        errorCode = -93002;
                    }
                    isTechList = false;
                }
            } else if (readType == 1) {
                if (!NfcReader.getInstance().isNfcBTag(tag)) {
                    errorCode = -93002;
                    isTechList = false;
                }
            } else if (readType == 2) {
                if (!NfcReader.getInstance().isIsoDepTag(tag)) {
                    errorCode = -93002;
                }
                isTechList = false;
            } else {
                errorCode = -13009;
                isTechList = false;
            }

            // 未知类型或者类型未能匹配标签
            if (errorCode != 0) {
                // One failure report covers both an unknown readType and a tag that does not match
                // it.
                notifyReadFailed(errorCode);
                return;
            }

            // 根据处理类型分发
            if (isTechList) {
                // isTechList stays true only on the NfcB branches of types 0 and 1.
                NfcReader2.getInstance().readCard(tag);
                return;
            }
            // This is reached by IsoDep tags under type 2, and by non-NfcB IsoDep tags under type
            // 0.
            EidCardReader.getInstance().readEcCard(tag);

        } catch (Exception e) {
            notifyReadFailed(-93003);// 不支持失败
        }
    }

    /**
     * 由设备类型码计算标识，无法获取时返回 193
     */
    public static int getSessionFlag() {
        // The device type code is parsed as hex and only its low byte is kept. For example, "12F"
        // gives 0x12F, which becomes 0x2F, or 47.
        try {
            String deviceTypeCode = ReqIdBuilder.getDeviceTypeCode();
            if (!TextUtils.isEmpty(deviceTypeCode)) {
                return 0xFF & Integer.parseInt(deviceTypeCode, 16);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        // This is returned when the code is empty or does not parse as hex.
        return 193;
    }

    /**
     * 按卡片类型读卡
     *
     * @param cardType 卡片类型 0：自动判断，1：NfcB，2：IsoDep
     */
    public void readCard(int cardType, Tag tag, OnGetResultListener listener) {
        // The intent is passed as null, so a null tag always fails with -13008.
        readCardInternal(cardType, tag, listener, null);
    }

    public void notifyInitFailed(int errorCode) {
        // The code is stored in lastResultCode, which later reads report when
        // ReaderSession.isResultSuccess() is false. This path is not gated by readFinished.
        ReaderSession.lastResultCode = errorCode;
        Message message = new Message();
        message.what = 21111111;
        message.arg1 = errorCode;
        handler.sendMessage(message);
    }

    public void initialize(Context context, String cardNo, String serialCode, int errorBase, int apduStep, OnEidInitListener listener) {
        ReaderSession.readFinished = false;
        initListener = listener;

        // Both strings are trimmed before any check, so cardNo and serialCode must be non-null.
        String num = cardNo.trim();
        String appId = serialCode.trim();
        if (context == null || TextUtils.isEmpty(appId)) {
            notifyInitFailed(-13008);
            return;
        }
        // The trimmed card number must be exactly 20 or 7 characters long and must also pass
        // validateCardNumber.
        if ((num.length() != 20 && num.length() != 7) || !ParamValidator.validateCardNumber(num)) {
            notifyInitFailed(-13003);// 初始化失败（非法卡号）
            return;
        }
        if (!ParamValidator.validateIp(serialCode)) {
            notifyInitFailed(-13009);// 初始化失败（非法ip参数）
            return;
        }
        // errorBase must lie in the range 2 to 65535; both 1 and 65536 are rejected.
        if (errorBase <= 1 || errorBase > 65535) {
            notifyInitFailed(-13009);
            return;
        }
        if (!isSupportedStatus(apduStep)) {
            notifyInitFailed(-13009);
            return;
        }

        // Each native step runs only if the previous one returned 0, so result holds the first
        // non-zero code.
        int result = EIDReadCardJNI.getInstance().scpInit(
                num, apduStep, DeviceReportBuilder.getBrand(), DeviceReportBuilder.getModel());
        if (result == 0) {
            result = EIDReadCardJNI.getInstance().scpRegisterGtCallback();
            if (result == 0) {
                result = EIDReadCardJNI.getInstance().scpRegisterSocketCallback();
            }
        }

        // The passport setup runs even when the steps above have failed, and a passport failure
        // replaces their code.
        try {
            String pkgName = context.getPackageName();
            int brand = getSessionFlag();
            // p20Mode is 2 with photoRequired and 1 without it; enableCache is 1 only when no key
            // has been loaded.
            int p20Mode = ReaderSession.photoRequired ? 2 : 1;
            int enableCache = ReaderSession.keyLoaded ? 0 : 1;

            int passportID = 0xD4;

            int passportResult = EIDReadCardJNI.getInstance().initPassportSdk(
                    num,
                    passportID,
                    p20Mode,
                    enableCache,
                    apduStep,
                    "",
                    brand,
                    pkgName);

            if (passportResult == 0) {
                passportResult = EIDReadCardJNI.getInstance().registerPassportCallbacks();
            }

            // 护照模块失败时覆盖前面的结果
            if (passportResult != 0) {
                LogUtil.log("passport init/register failed: " + passportResult, LogUtil.LEVEL_DEBUG);
                result = passportResult;
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            // Any exception raised during the passport setup becomes -93001.
            result = -93001;
        }

        // Every failure after the parameter checks ends here with one init-failure message.
        if (0 != result) {
            ReaderSession.lastResultCode = result;
            notifyInitFailed(result);
            return;
        }

        // The session fields are written only on success, so a failed init leaves the previous
        // values in place.
        ReaderSession.appContext = context;
        ReaderSession.lastResultCode = 0;

        LogUtil.log("初始化ip:" + serialCode + ",length:" + serialCode.length(), LogUtil.LEVEL_DEBUG);

        // This compares against the static ReaderSession.errorBase, not the errorBase parameter.
        if (apduStep == ReaderSession.errorBase) {
            ReaderSession.fixedLengthMode = true;
        } else {
            ReaderSession.fixedLengthMode = false;
        }
        ReaderSession.cardSerial = serialCode;
        ReaderSession.idNumber = num;
        // The errorBase parameter is stored as retryCount.
        ReaderSession.retryCount = errorBase;
        ReaderSession.apduStep = apduStep;

        completeInit();
    }

    public void completeInit() {
        // A random UUID with its dashes removed gives a 32-character hex string.
        ReaderSession.appVersion = UUID.randomUUID().toString().replace("-", "");
        // 初始化成功
        handler.sendEmptyMessage(20000000);
    }

    /**
     * 设置回调接口
     *
     * @param resultListener
     */
    public void setResultListener(OnGetResultListener resultListener) {
        // Assigning the same listener again has no effect.
        if (resultListener != this.resultListener) {
            this.resultListener = resultListener;
        }
    }

    public void readFailed(int errorCode, String message) {
        if (ReaderSession.readFinished) {
            return;
        }
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~错误码:" + errorCode, LogUtil.LEVEL_DEBUG);

        // Unlike notifyReadFailed, the sender's own message text travels in obj.
        Message m = new Message();
        m.what = 90000010;
        m.arg1 = errorCode;// 返回码
        m.obj = message;// 返回错误message
        handler.sendMessage(m);
    }

    public void readSucess(VeltefenResult result) {
        if (ReaderSession.readFinished) {
            return;
        }
        // 带此前缀的数据为十六进制编码，解码后替换
        if (result != null && !TextUtils.isEmpty(result.getData()) && result.getData().startsWith("41414141414141454444")) {
            result.setData(new String(HexUtils2.hexToBytes(result.getData().substring(20))));
        }
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡成功~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", LogUtil.LEVEL_DEBUG);
        Message msg = new Message();
        msg.what = 30000003;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    public void signInfoSuccess(String requestIdResponse, String packetData) {
        if (ReaderSession.readFinished) {
            return;
        }

        // The splice is gated on bankCardNo being 40 characters long but is applied to
        // requestIdResponse, which must therefore be at least 20 characters long or substring
        // throws.
        if (!TextUtils.isEmpty(requestIdResponse)
                && ReaderSession.ocrEnabled
                && !TextUtils.isEmpty(ReaderSession.serverUrl)
                && ReaderSession.bankCardNo.length() == 40) {
            requestIdResponse = requestIdResponse.substring(0, 18)
                    + ReaderSession.serverUrl
                    + requestIdResponse.substring(20);
        }

        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~eID签名成功~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", LogUtil.LEVEL_DEBUG);
        JSONObject jsonObject = new JSONObject();
        try {
            // When the value is null, org.json removes the key, so the handler's get throws and
            // its catch leaves that value null.
            jsonObject.put("reqID", requestIdResponse);
            jsonObject.put("packetData", packetData);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        Message msg = new Message();
        msg.what = 50000005;
        // The values travel as a JSON string, which the 50000005 case parses back on the main
        // thread.
        msg.obj = jsonObject.toString();
        handler.sendMessage(msg);
    }

}
