/*
 * Implements the reader SDK's public entry points as a process-wide singleton. Most calls record
 * settings in ReaderSession static fields and in the native EIDReadCardJNI layer, then hand the
 * work to manager singletons such as SignManager, ReadCardManager, TravelReader and
 * EidOpenManager. Operations that return data first store the caller's listener through
 * setResultListener, so a later call replaces an earlier listener. Card reads share the
 * ReaderSession.cardInserted flag. A read starts only when the flag is false and sets it to true;
 * release clears it again, so release must run before the next read can begin.
 */
package com.veltefen.idocr.reader;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.text.TextUtils;

import com.veltefen.idocr.sdk.VelteFenSE;
import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.listener.VelteFenReadCardCallBack;
import com.veltefen.idocr.sdk.listener.EidLogCallBack;
import com.veltefen.idocr.sdk.listener.OnCardPlaceListener;
import com.veltefen.idocr.sdk.listener.OnEidInitListener;
import com.veltefen.idocr.sdk.listener.OnEidOpenListener;
import com.veltefen.idocr.sdk.listener.OnGetEidStatusListener;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;
import com.veltefen.idocr.sdk.place.CardPlaceUtils;
import com.veltefen.jni.EIDReadCardJNI;

/**
 * Settings made here live in static session state, so they carry over from one read to the next
 * until they are changed or cleared.
 */
public class EidSdkImpl extends CardReaderBase {
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    public static volatile EidSdkImpl instance;

    public static EidSdkImpl getInstance() {
        if (instance == null) {
            synchronized (EidSdkImpl.class) {
                if (instance == null) {
                    instance = new EidSdkImpl();
                }
            }
        }
        return instance;
    }

    /**
     * appid and ip are trimmed before use, so params must supply both as non-null. Returns the
     * static singleton, which is this object when it was obtained from getInstance.
     */
    public VelteFenSE init(VeltefenInitParams params, OnEidInitListener listener) {
        LogUtil.log(" init", LogUtil.LOG_DEBUG);
        initialize(params.getContext(), params.getAppid().trim(),
                   params.getIp().trim(), params.getPort(),
                   params.getEnvIdCode(), listener);
        return instance;
    }

    @Override
    public void readWalletEC(String transactionId, String tag, OnGetResultListener listener) {
        LogUtil.log("readWalletEC--sequenceId:" + transactionId, LogUtil.LOG_DEBUG);
        // A null listener makes the call a no-op: the previous listener stays and nothing is
        // started.
        if (listener == null) {
            return;
        }
        setResultListener(listener);
        // This overload starts through startReadWebEc, while the four-argument overload below
        // calls readWebEc with an extra value.
        SignManager.getInstance().startReadWebEc(transactionId, tag);
    }

    @Override
    public void readWalletEC(String param, String tag, String extra, OnGetResultListener listener) {
        LogUtil.log("readWalletEC--sequenceId:" + param, LogUtil.LOG_DEBUG);
        if (listener == null) {
            return;
        }
        setResultListener(listener);
        SignManager.getInstance().readWebEc(param, tag, extra);
    }

    @Override
    public void getCardPlace(int mode, OnCardPlaceListener listener) {
        LogUtil.log("读卡中，调用了手动关闭SDK方法" + DeviceReportBuilder.getBrand() + "," + DeviceReportBuilder.getModel(), LogUtil.LOG_DEBUG);
        // Sets the session verbose flag, then queries the card placement with the card serial, id
        // number and APDU step held in the session.
        ReaderSession.verbose = true;
        CardPlaceUtils.getCardPlace(ReaderSession.cardSerial, mode, ReaderSession.idNumber, ReaderSession.apduStep, listener);
    }

    @Override
    public void setGetDataFromSdk(boolean getFromSdk) {
        LogUtil.log("setGetDataFromSdk", LogUtil.LOG_DEBUG);
        // true reaches the native layer as passport model 0 and false as 1. The session flag keeps
        // its new value even if the native call throws.
        ReaderSession.keyLoaded = getFromSdk;
        try {
            EIDReadCardJNI.getInstance().setPassportModel(getFromSdk ? 0 : 1);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void setNeedAddress(boolean needAddress) {
        // ocrEnabled also decides whether DeviceReportBuilder.getTld skips five extra characters,
        // and setUseNewVersion overwrites it.
        ReaderSession.ocrEnabled = needAddress;
    }

    @Override
    public void getEidLog(EidLogCallBack callBack) {
        LogUtil.log("getEidLog", LogUtil.LOG_DEBUG);
        // Switches LogUtil into callback mode with this callback; a null callBack is stored as
        // given.
        LogUtil.callbackEnabled = true;
        LogUtil.callback = callBack;
    }

    // Encrypts the input in chunks of 2000 characters and concatenates the results
    @Override
    public String sm4Encrypt(String raw) {
        StringBuffer buffer = new StringBuffer();
        try {
            // Example: 4500 characters give dataLen 2 and chunks 0-2000, 2000-4000 and 4000-4500.
            // A length that is an exact multiple, such as 4000, still runs a final pass on an
            // empty last chunk, and an empty input encrypts one empty chunk.
            int dataLen = raw.length() / 2000;
            for (int index = 0; index < dataLen + 1; index++) {
                buffer.append(EIDReadCardJNI.getInstance().encryptJNI(
                        index == dataLen ? raw.substring(index * 2000) : raw.substring(index * 2000, (index + 1) * 2000), 1, 26814));
            }
        } catch (Exception e) {
            // A chunk that fails to encrypt, or a null input, gives an empty string.
            return "";
        }
        return buffer.toString();
    }

    @Override
    public void setUseNewVersion(boolean useNew) {
        // The new protocol sets version 18 and turns ocrEnabled on, and the old one sets 8 and
        // turns it off. Whichever of this method and setNeedAddress runs last decides ocrEnabled.
        if (useNew) {
            ReaderSession.protocolVersion = 18;
            ReaderSession.ocrEnabled = true;
            return;
        }
        ReaderSession.protocolVersion = 8;
        ReaderSession.ocrEnabled = false;
    }

    @Override
    public void setHttpReadTravelPort(int port) {
        // The port is stored in the session timeoutMs field as given, with no range check.
        ReaderSession.timeoutMs = port;
    }

    @Override
    public void enableHttpReadTravel(boolean enabled) {
        ReaderSession.httpReadTravelEnabled = enabled;
    }

    @Override
    public boolean setDeviceType(int deviceType) {
        LogUtil.log("setDeviceType:" + deviceType, LogUtil.LOG_DEBUG);
        // Each call stores the slot and clears any custom serial before checking. Even a false
        // result therefore leaves the slot changed and the serial gone.
        ReaderSession.activeSlot = deviceType;
        ReaderSession.sessionToken = null;
        // Slot -1 is always accepted, with no checks.
        if (deviceType == -1) {
            return true;
        }
        if (deviceType == 1) {
            String deviceId = IdGenerator.getDefaultId();
            // Slot 1 needs a default id that is non-empty and does not contain unknown. contains
            // is case-sensitive, so the uppercase comparison also rejects an id such as Unknown.
            if (TextUtils.isEmpty(deviceId) || deviceId.contains("unknown") || deviceId.toUpperCase().equals("UNKNOWN")) {
                return false;
            }
            return true;
        }
        // Slot 0 needs an application context and a non-empty external id. Any other slot value
        // returns false.
        if (deviceType != 0 || ReaderSession.appContext == null) {
            return false;
        }
        return !TextUtils.isEmpty(IdGenerator.getExternalId());
    }

    @Override
    public void setCustomSnValue(String serial) {
        // A serial must be 1 to 17 characters long and pass ParamValidator. A rejected serial
        // reports init failure -13002 and clears any stored serial.
        if (TextUtils.isEmpty(serial) || serial.length() > 17 || !ParamValidator.isValidSn(serial)) {
            notifyInitFailed(-13002);
            ReaderSession.sessionToken = null;
            return;
        }
        // An accepted serial sets ReaderSession.cancelled to true, the same flag enableCustomSn
        // writes, and selects slot 0 before the serial goes to native code.
        ReaderSession.sessionToken = serial;
        ReaderSession.cancelled = true;
        ReaderSession.activeSlot = 0;
        EIDReadCardJNI.getInstance().setPassportSN(serial);
    }

    @Override
    public void enableCustomSn(boolean cancelled) {
        // Disabling clears the custom serial and returns to slot 0, while enabling keeps whatever
        // serial is stored. The flag reaches native code as 1 or 0.
        if (!cancelled) {
            ReaderSession.sessionToken = null;
            ReaderSession.activeSlot = 0;
        }
        int i;
        ReaderSession.cancelled = cancelled;
        EIDReadCardJNI instance = EIDReadCardJNI.getInstance();
        if (cancelled) {
            i = 1;
        } else {
            i = 0;
        }
        instance.setPassportCustomizeSN(i);
    }

    @Override
    public void setReadCount(int attempts) {
        LogUtil.log("setReadCount--count", LogUtil.LOG_DEBUG);
        // Counts from 1 to 9 are kept. Zero, negative values and values of 10 or more all fall
        // back to 3; for example, 12 gives 3 and 5 gives 5.
        if (attempts > 0) {
            if (attempts < 10) {
                ReaderSession.maxRetryAttempts = attempts;
                return;
            } else {
                ReaderSession.maxRetryAttempts = 3;
                return;
            }
        }
        ReaderSession.maxRetryAttempts = 3;
    }

    @Override
    public void setReadLength(int length) {
        LogUtil.log("setReadLength--length", LogUtil.LOG_DEBUG);
        // The accepted range is 20 to 250 inclusive. Outside it, the previous maxApduLength stays
        // and init failure -13009 is reported.
        if (length >= 20 && length <= 250) {
            ReaderSession.maxApduLength = length;
        } else {
            notifyInitFailed(-13009);
        }
    }

    @Override
    public void setReadPicture(boolean readPicture) {
        LogUtil.log("setReadPicture", LogUtil.LOG_DEBUG);
        ReaderSession.photoRequired = readPicture;
    }

    @Override
    public void setReadType(int readType) {
        // Read type 0 clears paused and any other value sets it. The reports write sdkType 1 while
        // paused is set.
        if (readType == 0) {
            ReaderSession.paused = false;
        } else {
            ReaderSession.paused = true;
        }
    }

    // Keeps at most the last 17 characters of the serial
    public final void setDeviceSn(String serial) {
        LogUtil.log("setDeviceSn" + serial, LogUtil.LOG_INFO);
        // An empty serial clears the stored one but leaves activeSlot as it was. A non-empty
        // serial also selects slot 0.
        if (TextUtils.isEmpty(serial)) {
            ReaderSession.sessionToken = null;
        } else if (serial.length() > 17) {
            // Example: a 20-character serial keeps characters 3 to 19, its last 17.
            ReaderSession.sessionToken = serial.substring(serial.length() - 17);
            ReaderSession.activeSlot = 0;
        } else {
            ReaderSession.sessionToken = serial;
            ReaderSession.activeSlot = 0;
        }
    }

    @Override
    public void eidGetAppeidcode(OnGetResultListener listener) {
        // Stores the listener with no null check before starting the fetch.
        setResultListener(listener);
        LogUtil.log("eidGetAppeidcode", LogUtil.LOG_DEBUG);
        EidCardReader.getInstance().fetchAppEidCode();
    }

    @Override
    public void eidAuth(String transactionId, String data, OnGetResultListener listener) {
        LogUtil.log("eidAuth--dataToSign", LogUtil.LOG_DEBUG);
        // Authentication uses operation type 1 and signing below uses type 2. Both leave authLevel
        // and signTag null.
        eidSignAuth(transactionId, data, null, null, "1", listener);
    }

    @Override
    public void eidAuth(String data, OnGetResultListener listener) {
        LogUtil.log("eidAuth--dataToBeDisplayed", LogUtil.LOG_DEBUG);
        // Overloads without a transaction id pass null for it.
        eidAuth(null, data, listener);
    }

    @Override
    public void eidSign(String transactionId, String data, OnGetResultListener listener) {
        LogUtil.log("eidSign", LogUtil.LOG_DEBUG);
        eidSignAuth(transactionId, data, null, null, "2", listener);
    }

    @Override
    public void eidSign(String data, OnGetResultListener listener) {
        LogUtil.log("eidSign--dataToBeDisplayed", LogUtil.LOG_DEBUG);
        eidSign(null, data, listener);
    }

    /**
     * Shared path for eidAuth and eidSign. A null listener returns without storing anything and
     * without starting SignManager.
     */
    public final void eidSignAuth(String transactionId, String data, String authLevel, String signTag, String operationType, OnGetResultListener listener) {
        LogUtil.log("eidSignAuth--dataToSign", LogUtil.LOG_DEBUG);
        if (listener == null) {
            return;
        }
        setResultListener(listener);
        SignManager.getInstance().readEidSign(transactionId, data, authLevel, signTag, operationType);
    }

    @Override
    public void eidToOpen(OnEidOpenListener listener) {
        LogUtil.log("eidToOpen", LogUtil.LOG_DEBUG);
        EidOpenManager.getInstance().openEid(listener);
    }

    @Override
    public void eidIsOpen(Context context, boolean isOpenBgRefresh, OnGetEidStatusListener listener) {
        LogUtil.log("eidIsOpen", LogUtil.LOG_DEBUG);
        // Only the application context is handed on, so the caller's context, which must not be
        // null, is not passed on itself. The overload below uses false for background refresh.
        EidOpenManager.getInstance().checkEidStatus(context.getApplicationContext(), isOpenBgRefresh, listener);
    }

    @Override
    public void eidIsOpen(Context context, OnGetEidStatusListener listener) {
        LogUtil.log("eidIsOpen", LogUtil.LOG_DEBUG);
        EidOpenManager.getInstance().checkEidStatus(context.getApplicationContext(), false, listener);
    }

    @Override
    public void readIDCard(Tag tag, OnGetResultListener listener) {
        LogUtil.log("readIDCard--tag", LogUtil.LOG_DEBUG);
        // The tag overload defaults the read type to 0.
        readCard(0, tag, listener);
    }

    @Override
    public void readIDCard(int type, Tag tag, OnGetResultListener listener) {
        readCard(type, tag, listener);
    }

    @Override
    public void readIDCard(Intent intent, OnGetResultListener listener) {
        LogUtil.log("readIDCard--intent", LogUtil.LOG_DEBUG);
        // The intent overloads go through readCardInternal with no tag; this one defaults the type
        // to 0.
        readCardInternal(0, null, listener, intent);
    }

    @Override
    public void readIDCard(int type, Intent intent, OnGetResultListener listener) {
        LogUtil.log("readIDCard--type--intent", LogUtil.LOG_DEBUG);
        readCardInternal(type, null, listener, intent);
    }

    @Override
    public void readIDCard(int type, VelteFenReadCardCallBack callBack, OnGetResultListener listener) {
        LogUtil.log("readIDCard--type--VelteFenReadCardCallBack", LogUtil.LOG_DEBUG);
        // The cardInserted guard ignores a second read while one is active. A null listener also
        // starts nothing and leaves the flag unset.
        if (!ReaderSession.cardInserted) {
            LogUtil.log("进行了一次读卡：", LogUtil.LOG_INFO);
            if (listener != null) {
                ReaderSession.cardInserted = true;
                setResultListener(listener);
                ReadCardManager.getInstance().readCardByType(type, callBack);
            }
        }
    }

    @Override
    public void readIDCard_private(String data, int type, VelteFenReadCardCallBack callBack, OnGetResultListener listener) {
        LogUtil.log("readIDCard--type", LogUtil.LOG_DEBUG);
        if (!ReaderSession.cardInserted) {
            LogUtil.log("进行了一次读卡：", LogUtil.LOG_INFO);
            if (listener != null) {
                ReaderSession.cardInserted = true;
                setResultListener(listener);
                ReadCardManager.getInstance().readCard(data, type, callBack);
            }
        }
    }

    @Override
    public void readCardBT(int type, VelteFenReadCardCallBack callBack, String serial, OnGetResultListener listener) {
        LogUtil.log("readCardBT--type", LogUtil.LOG_DEBUG);
        if (!ReaderSession.cardInserted) {
            LogUtil.log("进行了一次读卡：", LogUtil.LOG_INFO);
            if (listener != null) {
                ReaderSession.cardInserted = true;
                setResultListener(listener);
                // The serial is stored through setDeviceSn, which cuts it to its last 17
                // characters. It is also passed uncut to readCardWithData.
                setDeviceSn(serial);
                ReadCardManager.getInstance().readCardWithData(type, callBack, serial);
            }
        }
    }

    @Override
    public void stopReadingCard() {
        // Acts only while a read is active and does nothing otherwise. readCancelled makes later
        // reports write -56001 as the state until NfcReader2.readCard clears it.
        if (ReaderSession.cardInserted) {
            notifyReadFailed(-56001);
            ReaderSession.readCancelled = true;
            LogUtil.log("读卡中，调用了手动关闭SDK方法", LogUtil.LOG_DEBUG);
        }
    }

    @Override
    public void readWalletEC(String tag, OnGetResultListener listener) {
        LogUtil.log("readWalletEC", LogUtil.LOG_DEBUG);
        // The wallet overload without a transaction id passes null for it.
        readWalletEC(null, tag, listener);
    }

    @Override
    public void readTravel(Tag tag, String passportNumber, String dob, String expiryDate, boolean readPicture, OnGetResultListener listener) {
        LogUtil.log("readTravel--tag", LogUtil.LOG_DEBUG);
        // Travel document reads use the same cardInserted guard and reset readFinished. They
        // upper-case the document number and set native decoding level 2 with the photo or 1
        // without it.
        if (!ReaderSession.cardInserted) {
            LogUtil.log("进行了一次读卡：", LogUtil.LOG_INFO);
            if (listener != null) {
                ReaderSession.cardInserted = true;
                setResultListener(listener);
                ReaderSession.readFinished = false;
                if (!TextUtils.isEmpty(passportNumber)) {
                    passportNumber = passportNumber.toUpperCase();
                }
                try {
                    // A failure to set the decoding level is only logged, and the read still
                    // starts.
                    EIDReadCardJNI.getInstance().setPassportDeclevel(readPicture ? 2 : 1);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                TravelReader.getInstance().readNfcCard(tag, passportNumber, dob, expiryDate, readPicture);
            }
        }
    }

    @Override
    public void readTravel(VelteFenReadCardCallBack callBack, String passportNo, String dob, String expiry, boolean readPicture, OnGetResultListener listener) {
        LogUtil.log("readTravel", LogUtil.LOG_DEBUG);
        if (!ReaderSession.cardInserted) {
            LogUtil.log("进行了一次读卡：", LogUtil.LOG_INFO);
            if (!ReaderSession.cardInserted) {
                LogUtil.log("进行了一次读卡：", LogUtil.LOG_INFO);
                if (listener != null) {
                    ReaderSession.cardInserted = true;
                    setResultListener(listener);
                    ReaderSession.readFinished = false;
                    if (!TextUtils.isEmpty(passportNo)) {
                        passportNo = passportNo.toUpperCase();
                    }
                    try {
                        EIDReadCardJNI.getInstance().setPassportDeclevel(readPicture ? 2 : 1);
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                    // This overload passes the callback, not a tag, to TravelReader.readTravel.
                    TravelReader.getInstance().readTravel(callBack, passportNo, dob, expiry, readPicture);
                }
            }
        }
    }

    @Override
    public void readTravel(String passportNumber, String dob, String expiryDate, boolean readPicture, VelteFenReadCardCallBack callBack, OnGetResultListener listener) {
        LogUtil.log("readTravel--tag", LogUtil.LOG_DEBUG);
        if (!ReaderSession.cardInserted) {
            LogUtil.log("进行了一次读卡：", LogUtil.LOG_INFO);
            if (listener != null) {
                ReaderSession.cardInserted = true;
                setResultListener(listener);
                ReaderSession.readFinished = false;
                if (!TextUtils.isEmpty(passportNumber)) {
                    passportNumber = passportNumber.toUpperCase();
                }
                try {
                    EIDReadCardJNI.getInstance().setPassportDeclevel(readPicture ? 2 : 1);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                TravelReader.getInstance().readTravel(callBack, passportNumber, dob, expiryDate, readPicture);
            }
        }
    }

    @Override
    public void release() {
        LogUtil.log("release", LogUtil.LOG_DEBUG);
        try {
            // Resets the read state so that a new read can start. If closing the NFC reader or the
            // socket throws, the remaining steps are skipped and the error is only logged; these
            // include clearing the listener and the sequence number.
            ReaderSession.bankCardNo = "";
            ReaderSession.readFinished = true;
            ReaderSession.cardInserted = false;
            NfcReader.getInstance().close();
            TcpManager.getInstance().closeSocket();
            resultListener = null;
            ReaderSession.sequenceNo = 0;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }
}
