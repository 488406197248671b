package com.veltefen.idocr.reader;

public abstract class HashUtil {

    /**
     * The SM3 hex digest that IdGenerator.generateId also uses.
     */
    public static String hash(byte[] data) {
        return Sm3Util.hashToHex(data);
    }
}
