/*
 * Keeps one NfcB and one IsoDep connection in static fields, shared by the single instance that
 * getInstance creates. The isNfcBTag and isIsoDepTag methods check a Tag's tech list to pick a
 * type. connect2 then opens that type, and transceive sends commands over the open connection.
 * close shuts both connections and clears the fields so the next connect2 starts fresh.
 */
package com.veltefen.idocr.reader;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcB;

import java.io.IOException;

/**
 * 利用标准的 Android Nfc技术，支持 IsoDep 和 NfcB
 */
public class NfcReader extends ReaderListener {
    /**
     * volatile is needed for double-checked locking, so no thread sees a partly built instance.
     */
    public static volatile NfcReader instance;
    public static NfcB nfcB;
    public static IsoDep isoDep;

    public static NfcReader getInstance() {
        if (instance == null) {
            synchronized (NfcReader.class) {
                if (instance == null) {
                    instance = new NfcReader();
                }
            }
        }
        return instance;
    }

    public void close() {
        try {
            if (nfcB != null && nfcB.isConnected()) {
                nfcB.close();
            }
            if (isoDep != null && isoDep.isConnected()) {
                isoDep.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The fields are cleared in finally, so they are reset even when a close call throws.
            if (nfcB != null) {
                nfcB = null;
            }
            if (isoDep != null) {
                isoDep = null;
            }
            LogUtil.log("closeNFC", LogUtil.NFC_TAG);
        }
    }

    public boolean isIsoDepTag(Tag tag) {
        for (int i = 0; i < tag.getTechList().length; i++) {
            // getTechList returns fully qualified class names, so they are compared with
            // getName().
            if (tag.getTechList()[i].equals(IsoDep.class.getName())) {
                return true;
            }
        }
        return false;
    }

    public int connect2(NfcType type, Tag tag) {
        try {
            switch (type) {
                case NFC_B:
                    //创建 NfcB 对象
                    nfcB = NfcB.get(tag);
                    //连接
                    nfcB.connect();
                    break;
                case NFC_ISO_DEP:
                    isoDep = IsoDep.get(tag);
                    isoDep.connect();
                    // Gives IsoDep transceive calls 15000 ms before they time out.
                    isoDep.setTimeout(15000);
                    break;
            }
            return 0;
        } catch (Exception e) {
            // Any failure to get or connect returns -53002. The static field may already hold the
            // object that failed to connect.
            return -53002;
        }

    }

    public byte[] transceive(NfcType nfcType, byte[] cmd) throws IOException {
        switch (nfcType) {
            case NFC_B:
                if (nfcB != null) {
                    LogUtil.log("-----发出指令了----", LogUtil.NFC_TAG);
                    return nfcB.transceive(cmd);
                }
                break;
            case NFC_ISO_DEP:
                if (isoDep != null) {
                    return isoDep.transceive(cmd);
                }
                break;
        }
        // This is reached only when no connection of the requested type is open. The input command
        // array is returned unchanged.
        return cmd;
    }


    public boolean isNfcBTag(Tag tag) {
        for (int i = 0; i < tag.getTechList().length; i++) {
            if (tag.getTechList()[i].equals(NfcB.class.getName())) {
                return true;
            }
        }
        return false;
    }

}
