/*
 * Reads a bank card number over NFC. readTag resets shared ReaderSession state, connects IsoDep
 * when no connection exists, and then starts a worker thread that sends APDUs through
 * EIDReadCardJNI. The worker selects the card application, reads one record, parses the number
 * with HexUtils.parseTagValue and passes it to onSuccess. Every other outcome ends in onFailed
 * with an error code.
 */
package com.veltefen.idocr.reader;

import android.nfc.Tag;
import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.jni.EIDReadCardJNI;

public class NfcBankCardReader extends ReaderListener {

    public static volatile NfcBankCardReader instance;



    /**
     * Lazily creates the single shared reader; the volatile field and the second null check under
     * the class lock stop two threads from each building one.
     */
    public static NfcBankCardReader getInstance() {
        if (instance == null) {
            synchronized (NfcBankCardReader.class) {
                if (instance == null) {
                    instance = new NfcBankCardReader();
                }
            }
        }
        return instance;
    }

    public final void startReading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Generic failure code, reported when a step yields nothing or throws.
                int errorCode = -93003;
                try {
                    if (!ReaderSession.isResultSuccess()) {
                        // A negative code left by an earlier step is passed on instead of this
                        // one, and no APDU is sent.
                        errorCode = ReaderSession.lastResultCode;
                    } else {
                        onStart();
                        // Select the card application; fall back to the second AID if the answer is too short.
                        byte[] selectResult1 = EIDReadCardJNI.getInstance().apduFun(HexUtils2.hexToBytes("00A4040008A000000333010101"), true);
                        onApdu();
                        if (selectResult1 == null || selectResult1.length <= 4) {
                            selectResult1 = EIDReadCardJNI.getInstance().apduFun(HexUtils2.hexToBytes("00A4040008A000000333010102"), true);
                            onApdu();
                        }
                        if (selectResult1 != null) {
                            // Read record 1 of SFI 2, which holds the card number.
                            byte[] recordResult = EIDReadCardJNI.getInstance().apduFun(HexUtils2.hexToBytes("00B2011400"), true);
                            onApdu();
                            if (recordResult != null) {
                                String bankCardNo = HexUtils.parseTagValue(recordResult);
                                if (!TextUtils.isEmpty(bankCardNo)) {
                                    // Clears the shared field, so the number travels only in the
                                    // result object.
                                    ReaderSession.bankCardNo = "";
                                    VeltefenResult nfcResult = new VeltefenResult();
                                    nfcResult.setBankCardNo(bankCardNo);
                                    onSuccess(nfcResult);
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                // Reached only when no number was returned, so the failure is reported once, here.
                if (errorCode != 0) {
                    onFailed(errorCode);
                }
            }
        }).start();
    }


    /**
     * Synchronized so that two tags cannot reset the session fields at once; the read itself runs
     * asynchronously after startReading returns.
     */
    public synchronized void readTag(Tag tag) {
        LogUtil.log("nfcReadBankCard", LogUtil.LEVEL_INFO);
        ReaderSession.lastTagUid = null;
        ReaderSession.readAllowed = true;
        ReaderSession.readCancelled = false;
        ReaderSession.tagIndex = 0;
        try {
            // An existing IsoDep connection is reused; a nonzero connect code is reported and no
            // read starts.
            if (NfcReader.isoDep == null) {
                int resultCode = NfcReader.getInstance().connect2(NfcType.NFC_ISO_DEP, tag);
                if (resultCode != 0) {
                    onFailed(resultCode);
                    return;
                }
            }
            // Marks when this read began, just before the worker thread is started.
            ReaderSession.readStartTime = System.currentTimeMillis();
            startReading();
        } catch (Exception e) {
            LogUtil.logException(e);
            onFailed(-93003);
        }
    }
}
