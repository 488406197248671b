package com.veltefen.jni;

import com.veltefen.idocr.reader.HexUtils2;
import com.veltefen.idocr.reader.NfcReader;
import com.veltefen.idocr.reader.NfcType;
import com.veltefen.idocr.reader.ReaderSession;
import com.veltefen.idocr.reader.TcpManager;
import com.veltefen.idocr.sdk.bean.InfoBean;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stands for the card reader's native library (JNI), which cannot be had. A plain working
 * replacement: SM4 (ECB, PKCS#7) through Bouncy Castle with keys drawn from the environment code
 * (transport) and the app id (stored DID); APDUs go to the connected NFC tag or the caller's
 * transceiver; the card-reading server is reached through TcpManager's socket. Its own exchanges
 * with the server are ASCII lines: the reader sends "R:<answers>", the server answers
 * "C:<hex APDUs, comma-separated>", "D:<result>" or "Fddddd".
 */
public class EIDReadCardJNI {
    private static EIDReadCardJNI instance;
    private String appid = "";
    private int envId;
    private int declevel = 1;

    public static synchronized EIDReadCardJNI getInstance() {
        if (instance == null) {
            instance = new EIDReadCardJNI();
        }
        return instance;
    }

    public int scpInit(String appid, int envId, String brand, String model) {
        this.appid = appid;
        this.envId = envId;
        return 0;
    }

    public int scpRegisterGtCallback() {
        return 0;
    }

    public int scpRegisterSocketCallback() {
        return 0;
    }

    public int initPassportSdk(String appid, int passportId, int p20Mode, int enableCache, int envId, String sn, int brand, String pkg) {
        return 0;
    }

    public int registerPassportCallbacks() {
        return 0;
    }

    public void setPassportModel(int model) {
    }

    public void setPassportSN(String sn) {
    }

    public void setPassportCustomizeSN(int on) {
    }

    public void setPassportDeclevel(int level) {
        declevel = level;
    }

    /**
     * One APDU to the card: the IsoDep or NfcB tag in the field, else the caller's transceiver.
     */
    public byte[] apduFun(byte[] apdu, boolean wait) {
        try {
            if (NfcReader.isoDep != null) {
                return NfcReader.getInstance().transceive(NfcType.NFC_ISO_DEP, apdu);
            }
            if (NfcReader.nfcB != null) {
                return NfcReader.getInstance().transceive(NfcType.NFC_B, apdu);
            }
            if (ReaderSession.readCallback != null) {
                return ReaderSession.readCallback.transceiveTypeB(apdu);
            }
        } catch (Exception e) {
            // no answer from the card
        }
        return new byte[0];
    }

    public String eidSendOUT(byte[] data) {
        return TcpManager.getInstance().sendAndDecode(data);
    }

    /**
     * Mode 1 and 2 seal hex data for the server, mode 3 for keeping on the device.
     */
    public String encryptJNI(String hex, int mode, int envId) {
        byte[] key = mode == 3 ? key("did" + appid) : key("env" + envId);
        return HexUtils2.bytesToHex(sm4(true, key, HexUtils2.hexToBytes(hex)));
    }

    /**
     * Mode 0 opens what the server sealed, mode 1 what was kept on the device; empty if it
     * does not open.
     */
    public byte[] SM4DecryptJNI(String hex, int mode) {
        try {
            return sm4(false, mode == 1 ? key("did" + appid) : key("env" + envId), HexUtils2.hexToBytes(hex));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * An NfcB ID card read: the header, then the server's commands run on the card until it
     * sends the card's data. Returns 999 on success.
     */
    public int readCardJNI(String appid, String mimei, String reqId, int mlen, long time, int statusCode, int tries,
                           int cardType, String authCode, int envId, String tagUid, int keyLoaded, String devHash,
                           String defaultAmount, VeltefenResult out, int photo, int mode, int customSn) {
        try {
            int code = TcpManager.getInstance().sendBizData(appid, reqId, mimei + HexUtils2.repeatFabLower(32 - mimei.length()), time, "11");
            if (code != 0) {
                return code;
            }
            String reply = exchange("R:");
            for (int round = 0; round < 64; round++) {
                if (reply.startsWith("D:")) {
                    out.setData(reply.substring(2));
                    return 999;
                }
                if (reply.startsWith("F")) {
                    return -Integer.parseInt(reply.substring(1));
                }
                if (!reply.startsWith("C:")) {
                    return -91001;
                }
                StringBuilder answers = new StringBuilder();
                for (String apdu : reply.substring(2).split(",")) {
                    answers.append(answers.length() == 0 ? "" : ",").append(HexUtils2.bytesToHex(apduFun(HexUtils2.hexToBytes(apdu), true)));
                }
                reply = exchange("R:" + answers);
            }
            return -91001;
        } catch (Exception e) {
            return -22003;
        }
    }

    /**
     * A travel permit read: the card must hold the document application and a machine-readable
     * zone matching the number and dates; the server turns it into the document's JSON.
     */
    public InfoBean getPassportInfo(String number, String birthday, String expiry) {
        byte[] select = apduFun(HexUtils2.hexToBytes("00A4040C07A0000002471001"), true);
        if (!ok(select)) {
            return new InfoBean(-93002, 0, null);
        }
        byte[] zone = apduFun(HexUtils2.hexToBytes("00B0000000"), true);
        String mrz = ok(zone) ? new String(zone, 0, zone.length - 2, StandardCharsets.US_ASCII) : "";
        if (!mrz.contains(number) || !mrz.contains(birthday) || !mrz.contains(expiry)) {
            return new InfoBean(-13009, 0, null);
        }
        TcpManager tcp = TcpManager.getInstance();
        int code = tcp.initConnection();
        if (code != 0) {
            return new InfoBean(code, 0, null);
        }
        try {
            String reply = exchange("T:" + declevel + ":" + mrz);
            if (reply.startsWith("F")) {
                return new InfoBean(-Integer.parseInt(reply.substring(1, 6)), 3, reply.length() > 6 ? reply.substring(6) : null);
            }
            return reply.isEmpty() ? new InfoBean(-22003, 0, null) : new InfoBean(0, 0, reply);
        } finally {
            tcp.closeSocket();
        }
    }

    private static boolean ok(byte[] answer) {
        return answer != null && answer.length >= 2 && answer[answer.length - 2] == (byte) 0x90 && answer[answer.length - 1] == 0;
    }

    // One line to the server and its one-line answer, over TcpManager's socket.
    private static String exchange(String line) {
        TcpManager tcp = TcpManager.getInstance();
        tcp.sendData((line + "\n").getBytes(StandardCharsets.UTF_8));
        StringBuilder reply = new StringBuilder();
        for (int i = 0; i < 64 && reply.indexOf("\n") < 0; i++) {
            byte[] part = tcp.readData();
            if (part.length == 0) {
                break;
            }
            reply.append(new String(part, StandardCharsets.UTF_8));
        }
        return reply.toString().trim();
    }

    private static byte[] key(String seed) {
        SM3Digest digest = new SM3Digest();
        byte[] in = seed.getBytes(StandardCharsets.UTF_8);
        digest.update(in, 0, in.length);
        byte[] hash = new byte[32];
        digest.doFinal(hash, 0);
        return Arrays.copyOf(hash, 16);
    }

    private static byte[] sm4(boolean encrypt, byte[] key, byte[] data) {
        try {
            BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
            cipher.init(encrypt, new KeyParameter(key));
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int n = cipher.processBytes(data, 0, data.length, out, 0);
            n += cipher.doFinal(out, n);
            return Arrays.copyOf(out, n);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
