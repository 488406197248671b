package com.veltefen.idocr.sdk.listener;

/**
 * The caller's own card reader: sends one APDU to the card and returns its answer.
 */
public interface VelteFenReadCardCallBack {
    byte[] transceiveTypeB(byte[] apdu);
}
