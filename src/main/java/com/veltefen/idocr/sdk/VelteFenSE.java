package com.veltefen.idocr.sdk;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;

import com.veltefen.idocr.sdk.listener.EidLogCallBack;
import com.veltefen.idocr.sdk.listener.OnCardPlaceListener;
import com.veltefen.idocr.sdk.listener.OnEidOpenListener;
import com.veltefen.idocr.sdk.listener.OnGetEidStatusListener;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;
import com.veltefen.idocr.sdk.listener.VelteFenReadCardCallBack;

/**
 * The SDK's API: card reads, eID sign/auth, settings. Results arrive on the main thread through
 * OnGetResultListener.
 */
public interface VelteFenSE {
    void readIDCard(Tag tag, OnGetResultListener listener);

    void readIDCard(int type, Tag tag, OnGetResultListener listener);

    void readIDCard(Intent intent, OnGetResultListener listener);

    void readIDCard(int type, Intent intent, OnGetResultListener listener);

    void readIDCard(int type, VelteFenReadCardCallBack callBack, OnGetResultListener listener);

    void readIDCard_private(String data, int type, VelteFenReadCardCallBack callBack, OnGetResultListener listener);

    void readCardBT(int type, VelteFenReadCardCallBack callBack, String serial, OnGetResultListener listener);

    void readBankCard(Tag tag, OnGetResultListener listener);

    void readTravel(Tag tag, String passportNumber, String dob, String expiryDate, boolean readPicture, OnGetResultListener listener);

    void readTravel(VelteFenReadCardCallBack callBack, String passportNo, String dob, String expiry, boolean readPicture, OnGetResultListener listener);

    void readTravel(String passportNumber, String dob, String expiryDate, boolean readPicture, VelteFenReadCardCallBack callBack, OnGetResultListener listener);

    void readWalletEC(String tag, OnGetResultListener listener);

    void readWalletEC(String transactionId, String tag, OnGetResultListener listener);

    void readWalletEC(String param, String tag, String extra, OnGetResultListener listener);

    void eidSign(String data, OnGetResultListener listener);

    void eidSign(String transactionId, String data, OnGetResultListener listener);

    void eidAuth(String data, OnGetResultListener listener);

    void eidAuth(String transactionId, String data, OnGetResultListener listener);

    void eidGetAppeidcode(OnGetResultListener listener);

    void eidToOpen(OnEidOpenListener listener);

    void eidIsOpen(Context context, OnGetEidStatusListener listener);

    void eidIsOpen(Context context, boolean isOpenBgRefresh, OnGetEidStatusListener listener);

    void getCardPlace(int mode, OnCardPlaceListener listener);

    String sm4Encrypt(String raw);

    void setGetDataFromSdk(boolean getFromSdk);

    void setNeedAddress(boolean needAddress);

    void setUseNewVersion(boolean useNew);

    void setHttpReadTravelPort(int port);

    void enableHttpReadTravel(boolean enabled);

    boolean setDeviceType(int deviceType);

    void setCustomSnValue(String serial);

    void enableCustomSn(boolean enabled);

    void setReadCount(int attempts);

    void setReadLength(int length);

    void setReadPicture(boolean readPicture);

    void setReadType(int readType);

    void getEidLog(EidLogCallBack callBack);

    void stopReadingCard();

    void release();
}
