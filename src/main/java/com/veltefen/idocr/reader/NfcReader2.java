/*
 * Starts an NFC-B card read from a discovered Tag. It resets the shared ReaderSession read state,
 * connects through NfcReader and hands a successful connection to ReadCardManager, reporting
 * failures through onFailed.
 */
package com.veltefen.idocr.reader;

import android.nfc.Tag;

public class NfcReader2 extends ReaderListener {
    public static volatile NfcReader2 instance;

    public static NfcReader2 getInstance() {
        if (instance == null) {
            synchronized (NfcReader2.class) {
                if (instance == null) {
                    instance = new NfcReader2();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so two calls cannot reset and connect at once. The resets run even when a
     * connection is already open.
     */
    public synchronized void readCard(Tag tag) {
        LogUtil.log("NfcReadCard-intent", LogUtil.LOG_DEBUG);
        ReaderSession.lastTagUid = null;
        ReaderSession.readAllowed = true;
        ReaderSession.readCancelled = false;
        ReaderSession.tagIndex = 0;
        ReaderSession.lastErrorCode = 1;
        ReaderSession.sequenceNo = 0;
        try {
            // Only connect when no NFC-B connection is open yet
            if (NfcReader.nfcB == null) {
                // Taken before connecting; the monitor report uses it as rCardTime.
                ReaderSession.readStartTime = System.currentTimeMillis();
                int returnCode = NfcReader.getInstance().connect2(NfcType.NFC_B, tag);
                // 0 means connected; any other code goes to onFailed.
                if (returnCode == 0) {
                    LogUtil.log("NfcReadCard:mlen:" + ReaderSession.maxApduLength + "   mip " + ReaderSession.cardSerial, LogUtil.LOG_INFO);
                    ReadCardManager.getInstance().startReading();
                    return;
                }
                onFailed(returnCode);
            }
        } catch (Exception e) {
            // An exception while connecting or starting is reported as -53002.
            onFailed(-53002);
            LogUtil.logException(e);
        }
    }
}
