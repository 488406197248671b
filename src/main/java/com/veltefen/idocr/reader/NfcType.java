/*
 * Enumerates two NFC tag technologies; getAll returns a fresh array of both.
 */
package com.veltefen.idocr.reader;

public enum NfcType {
    NFC_B, NFC_ISO_DEP;

    /**
     * 获取所有枚举
     */
    public static NfcType[] getAll() {
        return new NfcType[]{NFC_B, NFC_ISO_DEP};
    }
}
