/*
 * Owns one TCP connection to the server and carries every request and reply over it.
 * initConnection opens the socket and fills the shared stream fields that every send and read
 * method uses, so it has to run first; closeSocket ends the connection. sendAndDecode writes a
 * frame and reads the reply in one or several chunks, depending on the request size and session
 * flags. It then hands the reply's hex form to BusinessData.parseBizResponse, while BusinessData's
 * own senders call back into sendAndDecode. sendCommand decrypts a single reply into a CardData,
 * and sendSd reports a status record built from ReaderSession fields.
 */
package com.veltefen.idocr.reader;

import android.text.TextUtils;

import com.veltefen.jni.EIDReadCardJNI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class TcpManager {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed
     * instance.
     */
    public static volatile TcpManager instance = null;
    /**
     * Both streams stay null until initConnection succeeds. sendData, readData and writeToStream
     * check them, but sendCommand, sendSd and sendAndDecode use inputStream directly inside try
     * blocks that catch the resulting exception.
     */
    public OutputStream outputStream = null;
    public InputStream inputStream = null;
    public Socket socket;



    public static TcpManager getInstance() {
        if (instance == null) {
            synchronized (TcpManager.class) {
                if (instance == null) {
                    instance = new TcpManager();
                }
            }
        }
        return instance;
    }
    /**
     * Closes each resource in its own try block so that one failing close doesn't stop the others.
     * The fields keep their old references afterwards.
     */
    public void closeSocket() {
        LogUtil.log("closeTcpsocket", LogUtil.DEBUG);
        try {
            if (inputStream != null){
                inputStream.close();
            }
        } catch (IOException e) {
            LogUtil.log("closeTcpsocket:"+e.getMessage(),LogUtil.ERROR);
        }
        try {
            if (outputStream != null){
                outputStream.close();
            }
        } catch (IOException e) {
            LogUtil.log("closeTcpsocket:"+e.getMessage(),LogUtil.ERROR);
        }
        try {
            if (socket != null){
                socket.close();
            }
        } catch (IOException e) {
            LogUtil.log("closeTcpsocket:"+e.getMessage(),LogUtil.ERROR);
        }
    }
    /**
     * Writes the whole array and flushes. A null array or a missing stream is silently skipped,
     * and write errors are only logged.
     */
    public void sendData(byte[] data){
        if (data!=null&&outputStream!=null){
            try {
                outputStream.write(data, 0, data.length);
                outputStream.flush();
            } catch (Exception e) {
                LogUtil.log("writeData:" + e.getMessage(), LogUtil.ERROR);
            }
        }
    }
    /**
     * Opens a new socket to ReaderSession.cardSerial and retryCount (init's ip and port) without
     * closing any previous one. Returns 0 on success, -20001 on a refused or unknown host, and
     * -22003 on any other socket or general failure.
     */
    public int initConnection() {
        try {
            LogUtil.log("TcpManager tcpInit  serverIP " + ReaderSession.cardSerial + "    serverPort  " + ReaderSession.retryCount, LogUtil.DEBUG);
            socket = new Socket();
            // Connection attempts give up after 3000 ms.
            socket.connect(new InetSocketAddress(ReaderSession.cardSerial, ReaderSession.retryCount), 3000);
            if (!socket.isConnected()) {
                LogUtil.log("TcpManager  tcpInit timoconnect ", LogUtil.DEBUG);
                socket.connect(new InetSocketAddress(ReaderSession.cardSerial, ReaderSession.retryCount), 2000);
            }
            // Each later blocking read waits at most 5000 ms, and TCP_NODELAY sends small frames
            // at once instead of coalescing them.
            socket.setSoTimeout(5000);
            socket.setTcpNoDelay(true);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (ConnectException e) {
            // ConnectException is caught ahead of its superclass SocketException, so a refused
            // connection maps to -20001 rather than -22003.
            LogUtil.log("TcpManager  tcp init ConnectException： " + e.toString(), LogUtil.ERROR);
            return -20001;
        } catch (UnknownHostException e) {
            LogUtil.log("TcpManager  tcp init UnknownHostException： " + e.toString(), LogUtil.ERROR);
            return -20001;
        } catch (SocketException e) {
            LogUtil.log("TcpManager  tcp init SocketException： " + e.toString(), LogUtil.ERROR);
            return -22003;
        } catch (Exception e) {
            LogUtil.log("TcpManager  tcp init Exception： " + e.toString(), LogUtil.ERROR);
            return -22003;
        }
        return 0;
    }
    /**
     * Performs one read of up to 1024 bytes and returns only the bytes received. No stream, end of
     * stream or a read error each give an empty array.
     */
    public byte[] readData() {
        byte[] read_arry = new byte[1024];
        try {
            if (inputStream != null) {
                int len = inputStream.read(read_arry);
                if (len > 0) {
                    byte[] cardData = new byte[len];
                    System.arraycopy(read_arry, 0, cardData, 0, len);
                    return cardData;
                }
            }
        } catch (Exception e) {
            LogUtil.log("readData:" + e.getMessage(), LogUtil.ERROR);
        }
        return new byte[]{};
    }
    /**
     * Sends a frame, does a single read of up to 1423 bytes and hex-encodes what arrived. That
     * text goes to SM4DecryptJNI, and the decrypted bytes are parsed into a CardData. Any
     * exception ends in null, including a read that returns -1 and so asks for a negative array
     * size.
     */
    public CardData sendCommand(byte[] apduData) {
        byte[] rece_buffer = new byte[1423];
        LogUtil.log("    eidSendOUT   in    " + HexUtils2.bytesToHex(apduData), LogUtil.ERROR);

        try {
            Arrays.fill(rece_buffer, (byte) 0);
            writeToStream(outputStream, apduData);

            socket.setSoTimeout(5000);
            int cardRelen = inputStream.read(rece_buffer);


            LogUtil.log(" eidSendOUT  relen   " + cardRelen + "     recv_buf  " + HexUtils2.bytesToHex(rece_buffer), LogUtil.ERROR);
            byte[] rece_buf = new byte[cardRelen];
            System.arraycopy(rece_buffer, 0, rece_buf, 0, rece_buf.length);
            byte[] data = EIDReadCardJNI.getInstance().SM4DecryptJNI(HexUtils2.bytesToHex(rece_buf), 0);
            LogUtil.log(HexUtils2.bytesToHex(data), LogUtil.ERROR);
            LogUtil.log("relen   relen    " + HexUtils2.bytesToHex(data), LogUtil.ERROR);
            LogUtil.log(HexUtils2.bytesToHex(data), LogUtil.ERROR);
            return new ResponseParser().parse(data);
        } catch (SocketException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.log("eidSendOUT Exception:  " + e.getMessage(), LogUtil.ERROR);
        }
        return null;
    }

    /**
     * Sends one status report and always returns an empty string; nothing is sent when apduStep
     * equals errorBase.
     */
    public String sendSd(int errorCode, String underreadAmount) {
        if (ReaderSession.apduStep == ReaderSession.errorBase) {
            return "";
        }

        try {
            // Elapsed time is taken before readStartTime is re-encoded below, so the duration uses
            // the stored start value.
            long useTime = System.currentTimeMillis() - ReaderSession.readStartTime;
            LogUtil.log("  sendSD  mreqid = " + ReaderSession.bankCardNo, LogUtil.ERROR);

            // The same serverUrl splice as in parseBizResponse, but here in OCR mode for any
            // protocol version: characters 18 and 19 of a 40-character bankCardNo are replaced.
            if (!TextUtils.isEmpty(ReaderSession.bankCardNo)) {
                if (ReaderSession.ocrEnabled) {
                    if (!TextUtils.isEmpty(ReaderSession.serverUrl) && ReaderSession.bankCardNo.length() == 40) {
                        ReaderSession.bankCardNo = ReaderSession.bankCardNo.substring(0, 18) + ReaderSession.serverUrl + ReaderSession.bankCardNo.substring(20);
                    }
                }
            }

            LogUtil.log("  sendSD  mreqid = " + ReaderSession.bankCardNo, LogUtil.ERROR);
            // readStartTime is decoded and re-encoded in place, and the re-encoded value goes into
            // the report.
            ReaderSession.readStartTime = DeviceInfo2.encodeTime(DeviceInfo2.decodeTime(ReaderSession.readStartTime));

            // An errorCode of 999 is reported as 0.
            String statusStr = DeviceReportBuilder.buildReport(ReaderSession.appContext, ReaderSession.idNumber, ReaderSession.bankCardNo,
                    ReaderSession.readStartTime, errorCode == 999 ? 0 : errorCode, useTime, underreadAmount,
                    ReaderSession.cardType);

            LogUtil.log("  sendSD  s11 = " + statusStr, LogUtil.ERROR);
            String sb = "";
            // For "0" and "1" the marker is prepended before encryption, so both branches give
            // encryptJNI the same input. For any other value only the hex report is encrypted, and
            // the marker stays in clear ahead of it.
            if ("0".equals(underreadAmount)) {
                sb = "DBDBDDBB" + HexUtils2.stringToHex(statusStr);
                sb = EIDReadCardJNI.getInstance().encryptJNI(sb, 1, ReaderSession.apduStep);
            } else if ("1".equals(underreadAmount)) {
                sb = statusStr;
                sb = "DBDBDDBB" + HexUtils2.stringToHex(sb);
                sb = EIDReadCardJNI.getInstance().encryptJNI(sb, 1, ReaderSession.apduStep);
            } else {
                sb = HexUtils2.stringToHex(statusStr);
                sb = "DBDBDDBB" + EIDReadCardJNI.getInstance().encryptJNI(sb, 1, ReaderSession.apduStep);
            }

            LogUtil.log("  sendSD  str = " + sb, LogUtil.ERROR);
            writeToStream(outputStream, HexUtils2.hexToBytes(sb));


            // A reply of up to 10 bytes is read and discarded. A silent server makes the read time
            // out into the catch, which also returns an empty string.
            byte[] brr = new byte[10];
            inputStream.read(brr);
            return "";
        } catch (Exception e) {
            LogUtil.log("sendSD:" + e.getMessage(), LogUtil.ERROR);
            return "";
        }
    }
    /**
     * Sends a frame and returns the reply as uppercase hex after parseBizResponse. A
     * ConnectException or any other IOException, including a read timeout, returns the hex of the
     * ASCII digits written in its catch block. Any other exception returns an empty string.
     */
    public String sendAndDecode(byte[] apduData) {
        byte[] rece_buffer = new byte[1423];
        // Chunks are collected here up to 2000 bytes; a reply that grows past that overflows
        // arraycopy and ends in the generic catch.
        byte[] rece_buf = new byte[2000];
        LogUtil.log("    eidSendOUT   in    " + HexUtils2.bytesToHex(apduData), LogUtil.ERROR);
        int sendLen = apduData.length;
        String bytesStr = "";
        try {
            Arrays.fill(rece_buffer, (byte) 0);
            Arrays.fill(rece_buf, (byte) 0);

            long stime = System.currentTimeMillis();
            writeToStream(outputStream, apduData);

            socket.setSoTimeout(5000);
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);


            int sumlen = 0;
            int lastLen;

            // A 1104-byte request with the photo and key flags set keeps reading until at least
            // 1296 bytes have arrived, e.g. chunks of 1000 and 400 stop at 1400. The sumlen > 16
            // test takes a first read of 16 bytes or fewer as the whole reply.
            if (sendLen == 1104 && ReaderSession.photoRequired && ReaderSession.keyLoaded) {
                LogUtil.log("TCP   命中 读照片/返信息", LogUtil.ERROR);
                do {
                    lastLen = inputStream.read(rece_buffer);
                    if (lastLen == -1) {
                        break;
                    }
                    System.arraycopy(rece_buffer, 0, rece_buf, sumlen, lastLen);
                    sumlen += lastLen;
                } while (sumlen < 1296 && sumlen > 16);
            } else if ((sendLen == 1104 && !ReaderSession.photoRequired && ReaderSession.keyLoaded) || (sendLen == 592 && ReaderSession.keyLoaded)) {
                // Without the photo flag, or for a 592-byte request, the same loop stops at 272
                // bytes.
                LogUtil.log("TCP   命中 不读照片/返信息", LogUtil.ERROR);
                do {
                    lastLen = inputStream.read(rece_buffer);
                    if (lastLen == -1) {
                        break;
                    }
                    System.arraycopy(rece_buffer, 0, rece_buf, sumlen, lastLen);
                    sumlen += lastLen;
                } while (sumlen < 272 && sumlen > 16);
            } else {
                // Every other request gets a single read; a -1 from end of stream makes arraycopy
                // throw, and the method returns an empty string.
                LogUtil.log("M   命中 其他", LogUtil.ERROR);
                lastLen = inputStream.read(rece_buffer);
                System.arraycopy(rece_buffer, 0, rece_buf, 0, lastLen);
                sumlen = lastLen;
            }

            byte[] data = new byte[sumlen];
            System.arraycopy(rece_buf, 0, data, 0, sumlen);
            bytesStr = HexUtils2.bytesToHex(data);
            // parseBizResponse may rewrite ReaderSession fields and shortens qualifying 38- or
            // 40-character replies to a status prefix.
            bytesStr = BusinessData.getInstance().parseBizResponse(bytesStr);

            LogUtil.log("  eidSendOUT  st out  " + bytesStr + "   relen   " + lastLen + "   etime  " + (System.currentTimeMillis() - stime), LogUtil.ERROR);
        } catch (ConnectException e) {
            bytesStr = HexUtils2.bytesToHex("20001".getBytes());
        } catch (IOException e) {
            bytesStr = HexUtils2.bytesToHex("22003".getBytes());
        } catch (Exception e) {
            LogUtil.log("eidSendOUT Exception:  " + e.getMessage(), LogUtil.ERROR);
            bytesStr = "";
        }
        LogUtil.log("   st value  " + bytesStr, LogUtil.ERROR);
        return bytesStr;
    }
    /**
     * Like sendData but with an explicit stream. A failed write is only logged, so callers still
     * go on to read.
     */
    public final void writeToStream(OutputStream os, byte[] data) {
        if (data == null || os == null) {
            return;
        }
        try {
            os.write(data, 0, data.length);
            os.flush();
        } catch (IOException e) {
            LogUtil.log("tcpSend sendcardtran:"+ e.getMessage(),LogUtil.ERROR);
        }
    }
    /**
     * Builds the same business frame as BusinessData.sendBusyQuery but with the caller's cardCode
     * in place of the fixed code, and sends it through sendAndDecode. It returns 0 for a reply
     * starting with "000000"; otherwise the reply is parsed as a number with every "F" turned into
     * "-".
     */
    public int sendBizData(String identityPart, String codePart, String timeCount, long curTime, String cardCode) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        sb.append("04");
        sb.append(EIDReadCardJNI.getInstance().encryptJNI("", 2, ReaderSession.apduStep));
        sb.append("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        sb.append(HexUtils2.stringToHex(identityPart + codePart + timeCount));
        sb.append(DeviceInfo2.encodeTime(curTime));
        sb.append("0");
        sb.append("0");
        sb.append(ReaderSession.defaultAmount);
        sb.append(cardCode);
        sb.append("0000");
        LogUtil.log("timo  didtime" + ReaderSession.authCode, LogUtil.ERROR);
        sb.append(ReaderSession.authCode);
        sb.append(ReaderSession.cardType);
        // The tag UID is appended as stored, not hex-encoded, and is always followed by a "0"
        // digit.
        if (TextUtils.isEmpty(ReaderSession.lastTagUid)) {
            sb.append("46464646464646464646464646464646464646460");
        } else {
            sb.append(ReaderSession.lastTagUid+"0");
        }
        sb.append(ReaderSession.getDeviceIdHash());

        LogUtil.log("  timo   sendBizData     sb    " + sb.toString(), LogUtil.ERROR);
        String resultStr = sendAndDecode(HexUtils2.hexToBytes(sb.toString()));
        LogUtil.log("     sendBizData     sb retu   " + resultStr, LogUtil.ERROR);
        if (!TextUtils.isEmpty(resultStr) && resultStr.startsWith("000000")) {
            return 0;
        } else {
            // These two codes get a leading minus so they parse as negative.
            // sendAndDecode hands these two codes back as hex text.
            if (resultStr.equals("3232303033") || resultStr.equals("3230303032")) {
                resultStr = "-" + HexUtils2.hexToString(resultStr);
            }
            LogUtil.log(" 错误码  resultStr  2 "+resultStr,LogUtil.ERROR);
            return Integer.parseInt(resultStr.replaceAll("F", "-"));
        }
    }

}
