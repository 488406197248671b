package com.veltefen.idocr.reader;

import org.bouncycastle.crypto.digests.SM3Digest;

public abstract class Sm3Util {

    /**
     * SM3 digest of the bytes as 64 upper-case hex characters.
     */
    public static String hashToHex(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return HexUtils2.bytesToHex(out);
    }
}
