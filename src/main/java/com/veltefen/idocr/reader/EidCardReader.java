/*
 * Reads an eID card over NFC while relaying its APDUs to and from a TCP server, and reports
 * outcomes through the inherited onSuccess and onFailed callbacks. fetchAppEidCode runs on a
 * worker thread: it takes a carrier id from the eID SDK status list and has requestAppEidCode
 * submit it. readEcCard connects the tag and starts ReadCardManager. verifyAndReadCard sends card
 * values to the server, and relayCommand replays the server's two commands on the card.
 * readCipherData and readFileData then read a length-prefixed file in blocks and split the result
 * between eidSendOUT and the server. Progress is shared through static ReaderSession fields.
 */
package com.veltefen.idocr.reader;

import android.nfc.Tag;
import android.text.TextUtils;
import android.util.Base64;

import cn.eid.mobile.opensdk.authapi.ReqParams;
import cn.eid.mobile.opensdk.authapi.StringResult;
import cn.eid.mobile.opensdk.authapi.TeIDAbilitiesTag;
import cn.eid.mobile.opensdk.authapi.TeIDAuthEngine;
import cn.eid.mobile.opensdk.authapi.TeIDInfo;
import cn.eid.mobile.opensdk.authapi.TeIDResultCode;
import cn.eid.mobile.opensdk.authapi.TeIDStatus;
import cn.eid.mobile.opensdk.authapi.TeIDStatusList;
import cn.eid.mobile.opensdk.authapi.TeIDType;

import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.jni.EIDReadCardJNI;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 解析eid逻辑
 */

public class EidCardReader extends ReaderListener {

    /**
     * Singleton created lazily by getInstance; volatile so that the double-checked locking there
     * hands other threads a fully built instance.
     */
    public static volatile EidCardReader instance;
    /**
     * Holds card data from the last read that ran with ReaderSession.keyLoaded set. Only
     * readFileData assigns it, so it stays null until such a read reaches the server step.
     */
    public CardData cardData;

    /**
     * Static entry used by the worker thread in fetchAppEidCode; it delegates to readIdCarrier on
     * the given reader.
     */
    public static String fetchIdCarrier(EidCardReader reader) {
        return reader.readIdCarrier();
    }

    public static EidCardReader getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two readers.
        if (instance == null) {
            synchronized (EidCardReader.class) {
                if (instance == null) {
                    instance = new EidCardReader();
                }
            }
        }
        return instance;
    }

    /**
     * 获取返回结果
     */
    public CardData getCardData() {
        // Returns the field as it is, so callers get null when no keyLoaded read has stored data.
        if (cardData != null) {
            return cardData;
        }
        return null;
    }

    /**
     * 从eID状况列表中取载体标识，取不到时返回空字符串
     */
    public final String readIdCarrier() {
        // The SDK engine is obtained from the shared application context, so
        // ReaderSession.appContext must be set before this runs.
        TeIDAuthEngine engine = TeIDAuthEngine.eID_GetInstance(ReaderSession.appContext);
        ReqParams params = new ReqParams();
        TeIDStatusList list = new TeIDStatusList();
        long statusListResult = engine.eID_GeteIDStatusList(params, list);
        // Any result code other than RC_00 gives the empty string, and fetchAppEidCode turns that
        // into a failure with -99012.
        if (TeIDResultCode.RC_00.getIndex() != statusListResult) {
            LogUtil.log("eID状况列表为空：" + engine.eID_GetLastError(), LogUtil.LOG_VERBOSE);
            return "";
        }
        LogUtil.log("eID状况列表如下：\n\n", LogUtil.LOG_VERBOSE);
        int index = 1;
        // Statuses are scanned in list order. The first one whose request code call succeeds and
        // which carries a TeIDInfo decides the result. The double cast views statusList as a list
        // of TeIDStatus without a compile-time check.
        for (TeIDStatus status : (List<TeIDStatus>) (List) list.statusList) {
            LogUtil.log("eID载体 " + index + " ---->\n\n", LogUtil.LOG_VERBOSE);
            LogUtil.log("eID载体设备/厂商标识：" + status.getIssuer() + "\n\n", LogUtil.LOG_VERBOSE);
            TeIDType type = status.geteIDType();
            if (type != null) {
                LogUtil.log("eID通信类型：" + type.toString() + "\n\n", LogUtil.LOG_VERBOSE);
            } else {
                LogUtil.log("eID通信类型：无\n\n", LogUtil.LOG_VERBOSE);
            }
            TeIDAbilitiesTag abilitiesTag = status.geteIDAbilitiesTag();
            if (abilitiesTag != null) {
                LogUtil.log("eID能力标识：" + abilitiesTag.getMeaning() + "(" + abilitiesTag.toString() + " | 0x"
                        + Long.toHexString(abilitiesTag.getIndex()) + ")" + type + "\n\n", LogUtil.LOG_VERBOSE);
            } else {
                LogUtil.log("eID能力标识：无\n\n", LogUtil.LOG_VERBOSE);
            }
            // The request code text goes into a throwaway StringResult. Only the result code is
            // used here, to decide whether this status's TeIDInfo is consulted.
            long reqCodeResult = engine.eID_GeteIDAppReqCode(status, new StringResult());
            if (TeIDResultCode.RC_00.getIndex() == reqCodeResult) {
                TeIDInfo info = status.geteIDInfo();
                if (info != null) {
                    LogUtil.log("eID载体相关信息：" + info.toJSONString() + "\n\n", LogUtil.LOG_VERBOSE);
                    return info.getIdcarrier();
                }
                LogUtil.log("eID载体相关信息：无：\n\n", LogUtil.LOG_VERBOSE);
            } else {
                LogUtil.log("eID应用请求码获取失败：" + engine.eID_GetLastError() + "\n\n", LogUtil.LOG_VERBOSE);
            }
            // index only numbers the log lines for each carrier.
            index++;
        }
        // Reached when the list is empty or no entry passed both checks.
        return "";
    }

    /**
     * synchronized so that two tag events cannot reset the session fields and open a connection at
     * the same time.
     */
    public synchronized void readEcCard(Tag tag) {
        LogUtil.log("读取ECCard", LogUtil.LOG_IMPORTANT);
        // Session state is reset before the connection test, so even the early return below leaves
        // these fields cleared.
        ReaderSession.lastTagUid = null;
        ReaderSession.readAllowed = true;
        ReaderSession.readCancelled = false;
        ReaderSession.tagIndex = 0;
        ReaderSession.lastErrorCode = 2;
        NfcReader nfcReader = null;

        try {
            // A non-null static isoDep means a connection is already in place; the method then
            // returns without any callback.
            if (null != NfcReader.isoDep) {
                return;
            }
            nfcReader = NfcReader.getInstance();
            int connection = nfcReader.connect2(NfcType.NFC_ISO_DEP, tag);

            // connect2 reports 0 on success; any other value is passed unchanged to onFailed as
            // the error code.
            if (connection == 0) {
                // readStartTime is set only on a successful connection, just before
                // ReadCardManager takes over the read.
                ReaderSession.readStartTime = System.currentTimeMillis();
                LogUtil.log("NfcReadECCard--mlen:" + ReaderSession.maxApduLength + "   mip " + ReaderSession.cardSerial, LogUtil.LOG_VERBOSE);
                ReadCardManager.getInstance().startReading();
            } else {
                onFailed(connection);
            }

        } catch (Exception e) {
            // Any exception from getting the reader or connecting is reported as -93003.
            onFailed(-93003);
            LogUtil.logException(e);
        }
    }

    /**
     *   读取回应指令
     */
    public final int relayCommand(String str) throws UnsupportedEncodingException {

        // base64的字符串用";"隔开 前面的是in cmd  后面的是回应指令
        String[] args = str.split(";");
        // str must contain at least one ';'. With no separator, args has a single element and
        // reading args[1] throws.
        String str1 = args[0];  // in cmd
        String str2 = args[1];  // 回应指令 out cmd

        LogUtil.log(" incmd " + str1, LogUtil.LOG_VERBOSE);
        LogUtil.log("outcmd  " + str2, LogUtil.LOG_VERBOSE);


        // 首先发送回应指令  base64解码str2后按utf-8得到16进制字符串  再转字节数组发送
        byte[] bytes2 = Base64.decode(str2, Base64.NO_WRAP);
        LogUtil.log("out cmd    = " + HexUtils2.bytesToHex(bytes2), LogUtil.LOG_VERBOSE);
        // Each Base64 part decodes to UTF-8 text made of hex digits, which hexToBytes turns into
        // the raw APDU, so each command is decoded twice before sending.
        String out_cmd = new String(bytes2, "UTF-8");
        LogUtil.log("out cam hex : " + out_cmd, LogUtil.LOG_VERBOSE);
        // The out command is sent first. Its reply is accepted when 0x90 is the second-last or
        // third-last byte, which covers a plain 9000 ending and one with an extra trailing byte. A
        // reply shorter than three bytes throws instead.
        byte[] out = EIDReadCardJNI.getInstance().apduFun(HexUtils2.hexToBytes(out_cmd), true);
        LogUtil.log("out cmd  " + HexUtils2.bytesToHex(out), LogUtil.LOG_VERBOSE);

        // 回应指令须返回9000
        if (out[out.length - 2] == (byte) 0x90 || out[out.length - 3] == (byte) 0x90) {
            // 继续拿到 incmd
            byte[] bytes1 = Base64.decode(str1, Base64.NO_WRAP);
            LogUtil.log("in cmd    = " + HexUtils2.bytesToHex(bytes1), LogUtil.LOG_VERBOSE);
            String cmd = new String(bytes1, "UTF-8");
            LogUtil.log("change Hex : " + out_cmd, LogUtil.LOG_VERBOSE);
            byte[] oFun = EIDReadCardJNI.getInstance().apduFun(HexUtils2.hexToBytes(cmd), true);
            LogUtil.log("in cmd  response   " + HexUtils2.bytesToHex(oFun), LogUtil.LOG_VERBOSE);

            // The trailing status is stripped by hex suffix: ten digits for 9000698500, six for
            // 900000 and four for 9000; any other ending returns -13012. For example, a reply
            // ending 0A0B9000 leaves 0A0B, which is Base64 encoded again and passed to
            // readCipherData as idCarid.
            String s = HexUtils2.bytesToHex(oFun);
            if (s.endsWith("9000698500")) {
                s = s.substring(0, s.length() - 10);
            } else if (s.endsWith("900000")) {
                s = s.substring(0, s.length() - 6);
            } else if (s.endsWith("9000")) {
                s = s.substring(0, s.length() - 4);
            } else {
                return -13012;
            }

            // 去掉状态字后读取CipherData
            return readCipherData(Base64.encodeToString(HexUtils2.hexToBytes(s), Base64.NO_WRAP));

        } else {
            // Returned when the out command's reply lacks the 0x90 status byte.
            return -33001;
        }

    }


    /**
     * 验证并读取证照  EF_ECCARD
     */
    public int verifyAndReadCard(String idNum, String name, String cardNo, long readStartTime) {

        // Every path returns either -13012 or a code from the server. The catch maps any
        // exception, including a failed parse of the server's code, to -13012.
        try {
            LogUtil.log(" ------------------------  电子 证照 start ------------------------- ", LogUtil.LOG_IMPORTANT);

            // 首先忙查询
            int socketStatus = BusinessData.getInstance().sendBusyQueryWithFlag(idNum, name, cardNo, readStartTime);
            // A non-zero busy-query status is returned unchanged without touching the card.
            if (socketStatus == 0) {

                // The four command arrays are sent in the order below. Each step runs only when
                // the previous reply holds the 0x90 status byte, and the first failing step falls
                // out to a logged -13012.
                byte[] file_AID = new byte[]{0x00, (byte) 0xa4, 0x04, 0x00, 0x08, (byte) 0xa0, 0x00, 0x00, 0x00, 0x03, 0x45, 0x49, 0x44};
                byte[] file_EF = new byte[]{0x00, (byte) 0xa4, 00, 00, 02, 0x40, 00};
                byte[] file_ReadEF = new byte[]{0x00, (byte) 0xb0, 00, 0x08, 0x08};
                byte[] file_wulianEF = new byte[]{0x00, (byte) 0x84, 00, 00, 0x10};
                // 直接选中文件
                byte[] out = EIDReadCardJNI.getInstance().apduFun(file_AID, true);

                // Only this first check also requires more than four bytes, so a short reply here
                // returns -13012 rather than throwing. Later checks rely on the catch for short
                // replies.
                if (out.length > 4 &&  (out[out.length - 2] == (byte) 0x90 || out[out.length - 3] == (byte) 0x90)) {
                    LogUtil.log("   apdu   return       " + HexUtils2.bytesToHex(out) + "  out.length " + out.length + " out.length-1=" + out[out.length - 2] + " out.length=" + out[out.length - 2] + " out.length-3=" + out[out.length - 3], LogUtil.LOG_VERBOSE);
                    // 再选中 EF 4000
                    out = EIDReadCardJNI.getInstance().apduFun(file_EF, true);

                    LogUtil.log("      apdu1   return      " + HexUtils2.bytesToHex(out), LogUtil.LOG_VERBOSE);
                    if (out[out.length - 2] == (byte) 0x90 || out[out.length - 3] == (byte) 0x90) {
                        // 从偏移8读取8字节
                        out = EIDReadCardJNI.getInstance().apduFun(file_ReadEF, true);
                        LogUtil.log("      apdu2   return      " + HexUtils2.bytesToHex(out), LogUtil.LOG_VERBOSE);

                        if (out[out.length - 2] == (byte) 0x90 || out[out.length - 3] == (byte) 0x90) {

                            // The first 8 reply bytes, ahead of the status word, are Base64
                            // encoded as idcc.
                            byte[] bytes = new byte[8];
                            System.arraycopy(out, 0, bytes, 0, 8);
                            String idcc = Base64.encodeToString(bytes, Base64.NO_WRAP);
                            LogUtil.log("    idcc    " + idcc, LogUtil.LOG_VERBOSE);
                            // 取16字节随机数
                            out = EIDReadCardJNI.getInstance().apduFun(file_wulianEF, true);
                            LogUtil.log("      apdu3   return      " + HexUtils2.bytesToHex(out), LogUtil.LOG_VERBOSE);
                            if (out[out.length - 2] == (byte) 0x90 || out[out.length - 3] == (byte) 0x90) {
                                // The first 16 reply bytes are kept as hex text. idcc and this
                                // text are joined with ';' and sent as the ASCII bytes of that
                                // string.
                                byte[] b_ran = new byte[16];

                                System.arraycopy(out, 0, b_ran, 0, 16);
                                String random = HexUtils2.bytesToHex(b_ran);
                                LogUtil.log("    random    " + random, LogUtil.LOG_VERBOSE);

                                String send = idcc + ";" + random;
                                byte[] bytes1 = HexUtils2.hexToBytes(HexUtils2.stringToHex(send));  // send 要转成二进制 然后发送给服务器
                                String result = TcpManager.getInstance().sendAndDecode(bytes1);
                                LogUtil.log("   result        " + result, LogUtil.LOG_VERBOSE);
                                // sendAndDecode yields hex, which is read back as text before it
                                // is checked.
                                String resultStr = HexUtils2.hexToString(result);
                                LogUtil.log("   resultStr        " + resultStr, LogUtil.LOG_VERBOSE);
                                // Reply text longer than ten characters is treated as the in;out
                                // command pair for relayCommand; shorter text is an error code.
                                if (!TextUtils.isEmpty(resultStr) && resultStr.length() > 10) {
                                    //成功返回回应指令resultStr   in cmd and out cmd
                                    return relayCommand(resultStr);
                                } else {
                                    LogUtil.log(" 错误码  resultStr  2 " + resultStr, LogUtil.LOG_VERBOSE);
                                    // 22003 and 20002 arrive without a sign and get a leading
                                    // minus. Otherwise each F becomes a minus, so F13012 parses to
                                    // -13012. Text that is still not an integer throws, and the
                                    // catch returns -13012.
                                    if (resultStr.equals("22003") || resultStr.equals("20002")) {
                                        resultStr = "-" + resultStr;
                                    }
                                    LogUtil.log(" 错误码  resultStr  2 " + resultStr, LogUtil.LOG_VERBOSE);
                                    return Integer.parseInt(resultStr.replaceAll("F", "-"));
                                }
                            }
                            LogUtil.log("readEC错误", LogUtil.LOG_VERBOSE);
                            return -13012;

                        }
                        LogUtil.log("readEC错误1", LogUtil.LOG_VERBOSE);
                        return -13012;

                    }
                    LogUtil.log("readEC错误2", LogUtil.LOG_VERBOSE);
                    return -13012;

                }

                LogUtil.log("readEC错误3", LogUtil.LOG_VERBOSE);
                return -13012;

            } else {   // 忙查询失败直接返回状态
                LogUtil.log("readEC错误4:" + socketStatus, LogUtil.LOG_VERBOSE);
                return socketStatus;
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            return -13012;
        }

    }

    /**
     * 获取appeidcode
     */
    public void fetchAppEidCode() {
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~获取appeidcode~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ip:" + ReaderSession.cardSerial, LogUtil.LOG_IMPORTANT);
        // readFinished is cleared on the calling thread before the worker starts; this method
        // never sets it back.
        ReaderSession.readFinished = false;

        // The whole exchange runs on a new thread, so results arrive only through onSuccess or
        // onFailed. Each early failure returns right after its callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String idCarrier = fetchIdCarrier(EidCardReader.this);
                LogUtil.log("appeid" + idCarrier, LogUtil.LOG_VERBOSE);
                if (TextUtils.isEmpty(idCarrier)) {
                    onFailed(-99012);
                    return;
                }
                // 首先初始化连接
                int ret = TcpManager.getInstance().initConnection();
                // A non-zero code from initConnection is passed to onFailed unchanged and stops
                // the worker before any request is built.
                if (ret != 0) {
                    onFailed(ret);
                    return;
                } else {
                    LogUtil.log("tcp连接状态:" + ret, LogUtil.LOG_IMPORTANT);
                }
                long readStartTime = System.currentTimeMillis();  // 设置开始时间

                // splitReqId supplies the id stored in ReaderSession.bankCardNo. An empty value
                // fails with -13002 before anything is sent.
                ReaderSession.bankCardNo = ReqIdBuilder.splitReqId();
                if (TextUtils.isEmpty(ReaderSession.bankCardNo)) {
                    onFailed(-13002);
                    return;
                }

                // The success result carries this id. It is built before the server call and
                // delivered only when flag is positive.
                final VeltefenResult result = new VeltefenResult(ReaderSession.bankCardNo);

                // The name is padded to 32 characters, so a 4-character bankName gets
                // repeatFabLower(28) appended.
                String name = ReaderSession.bankName +  HexUtils2.repeatFabLower(32 - ReaderSession.bankName.length());

                // The carrier id is passed in the appEidCode parameter position.
                int flag = requestAppEidCode(ReaderSession.idNumber, idCarrier, ReaderSession.bankCardNo, name, readStartTime);
                LogUtil.log("  while 2 flag  " + flag, LogUtil.LOG_VERBOSE);
                // flag is 999 on success, but any positive number parsed from a server code also
                // lands here; zero and negative values are failures.
                if (flag > 0) {
                    LogUtil.log("getAppeidCode success" + flag, LogUtil.LOG_IMPORTANT);
                    onSuccess(result);
                } else {
                    LogUtil.log("getAppeidCode failed" + flag, LogUtil.LOG_IMPORTANT);
                    onFailed(flag);
                }
            }
        }).start();

    }


    /**
     * 获取appeidcode
     */
    public int requestAppEidCode(String idNumber, String appEidCode, String bankCardNo, String name, long readStartTime) {
        try {
            LogUtil.log(" ------------------------  获取appeidcode start ------------------------- ", LogUtil.LOG_IMPORTANT);
            // Uses sendBusyQuery, not the sendBusyQueryWithFlag used by verifyAndReadCard, and
            // passes the request id before the name. A non-zero status skips to the final return.
            int socketStatus = BusinessData.getInstance().sendBusyQuery(idNumber, bankCardNo, name, readStartTime);
            if (socketStatus == 0) {

                // The carrier id goes as hex text into encryptJNI with mode 1 and the session's
                // apduStep, and the returned hex is sent as bytes through eidSendOUT.
                String encrypted = EIDReadCardJNI.getInstance().encryptJNI(HexUtils2.stringToHex(appEidCode), 1, ReaderSession.apduStep);

                String datas = EIDReadCardJNI.getInstance().eidSendOUT(HexUtils2.hexToBytes(encrypted));
                // An empty reply gives -99012, and two fixed reply strings map straight to -20002
                // and -22003 without decryption.
                if (TextUtils.isEmpty(datas)) {
                    return -99012;
                } else if (datas.equals("3230303032")) {
                    return -20002;
                } else if (datas.equals("3232303033")) {
                    return -22003;
                } else {
                    // Any other reply is decrypted by SM4DecryptJNI with mode 0, and the bytes are
                    // read back as text via hex.
                    String resultStr = HexUtils2.hexToString(HexUtils2.bytesToHex(EIDReadCardJNI.getInstance().SM4DecryptJNI(datas, 0)));
                    LogUtil.log("  resultStr   " + resultStr, LogUtil.LOG_IMPORTANT);
                    // Only an exact match with this fixed string counts as success and yields 999.
                    if (!TextUtils.isEmpty(resultStr) && resultStr.equals("ffffff000c8600900021fefe")) {    // 返回成功  resultStr
                        return 999;
                    } else {
                        if (resultStr.equals("22003") || resultStr.equals("20002")) {
                            resultStr = "-" + resultStr;
                        }
                        LogUtil.log(" 错误码  resultStr  datas2 " + resultStr, LogUtil.LOG_IMPORTANT);

                        // Otherwise the text is parsed as a signed code with F read as minus. A
                        // parse failure is caught below and becomes -99012.
                        if (!TextUtils.isEmpty(resultStr) && !TextUtils.isEmpty(resultStr.replaceAll("F", "-"))) {
                            return Integer.parseInt(resultStr.replaceAll("F", "-"));
                        }
                        LogUtil.log("getAppeidCode:返回为空" + resultStr, LogUtil.LOG_IMPORTANT);
                        return -99012;

                    }
                }
            }
            return socketStatus;

        } catch (Exception e) {
            LogUtil.logException(e);
            return -99012;
        }

    }

    /**
     * Selects the second file, reads its first two bytes as a length, then hands that length and
     * the carrier prefix to readFileData. Any failed status or exception, including those thrown
     * inside readFileData, gives -13012.
     */
    public final int readCipherData(String idCarid) {
        try {
            byte[] cipher_EF = new byte[]{0x00, (byte) 0xa4, 00, 00, 02, 0x40, 01};
            byte[] cipher_IF = new byte[]{0x00, (byte) 0xb0, 00, 00, 02};
            byte[] out = EIDReadCardJNI.getInstance().apduFun(cipher_EF, true);   // 选中CIPHERDATA 文件
            LogUtil.log("CipherData返回   " + HexUtils2.bytesToHex(out), LogUtil.LOG_VERBOSE);
            if (out[out.length - 2] == (byte) 0x90 || out[out.length - 3] == (byte) 0x90) {
                byte[] out2datalen = EIDReadCardJNI.getInstance().apduFun(cipher_IF, true);   // 读取CIPHERDATA 文件
                LogUtil.log("CipherData数据返回   " + HexUtils2.bytesToHex(out2datalen), LogUtil.LOG_VERBOSE);
                if (out2datalen[out2datalen.length - 2] == (byte) 0x90 || out2datalen[out2datalen.length - 3] == (byte) 0x90) {
                    byte[] out2 = new byte[2];
                    // The two bytes become four hex digits parsed in base 16, so 01 2C gives a
                    // length of 300.
                    System.arraycopy(out2datalen, 0, out2, 0, 2);
                    // 代表数据长度
                    int datalenth = Integer.parseInt(HexUtils2.bytesToHex(out2), 16);

                    LogUtil.log("  输出 去90  datalenth= " + datalenth, LogUtil.LOG_VERBOSE);

                    return readFileData(datalenth, idCarid);
                }
            }

            return -13012;
        } catch (Exception e) {
            LogUtil.logException(e);
            return -13012;
        }


    }

    /**
     * 读取文件
     */
    public final int readFileData(int dataLenth, String idCarid) throws UnsupportedEncodingException {

        // The buffer is exactly dataLenth bytes. Each block is copied at buffer offset time*128,
        // so the blocks fill it in order.
        byte[] file_EF_data = new byte[dataLenth];

        int minlen = 128;

        int num = dataLenth / 128;
        int time = 0;
        // 从偏移2开始分块读取，每块最多128字节
        while (2 < dataLenth) {

            // a is the buffer offset and b the file offset. The file offset is a plus 2 because
            // the first two file bytes hold the length that readCipherData read.
            int a = time * minlen;
            int b = 2 + a;

            int i = dataLenth - b;

            // When fewer than 128 bytes remain, the last read asks for i+2 bytes, which equals
            // dataLenth minus a: exactly the unfilled tail of the buffer.
            if (i < minlen) {

                i += 2;
                LogUtil.log("last  " + i, LogUtil.LOG_VERBOSE);

                // The offset is padded to three hex digits after the fixed 0, giving the
                // four-digit P1P2, and the length gets a leading 0 when it has one digit. With
                // dataLenth 300 the last pass has b 258 and i 44, producing 00B001022C.
                String e = String.format("%03x", b);
                String d = Integer.toHexString(i);


                LogUtil.log("sss  " + e, LogUtil.LOG_VERBOSE);
                String apdu;
                if (d.length() == 1) {
                    apdu = "00B00" + e + "0" + Integer.toHexString(i);
                } else {
                    apdu = "00B00" + e + Integer.toHexString(i);
                }
                LogUtil.log("apdu    " + apdu, LogUtil.LOG_VERBOSE);
                byte[] out3 = EIDReadCardJNI.getInstance().apduFun(HexUtils2.hexToBytes(apdu), true);
                LogUtil.log("getData数据返回   " + HexUtils2.bytesToHex(out3), LogUtil.LOG_VERBOSE);
                // The status is stripped by suffix: three bytes for 900000 and two for 9000.
                // Anything else returns -13012.
                if (HexUtils2.bytesToHex(out3).endsWith("900000")) {
                    System.arraycopy(out3, 0, file_EF_data, a, out3.length - 3);
                } else if (HexUtils2.bytesToHex(out3).endsWith("9000")) {
                    System.arraycopy(out3, 0, file_EF_data, a, out3.length - 2);
                } else {
                    return -13012;
                }
            } else {
                // Full blocks ask for 0x80 bytes, with the offset padded to four hex digits for
                // one- to three-digit values. So b 2 gives 00B0000280 and b 130 gives 00B0008280.
                String hexOffset = Integer.toHexString(b);
                String apdu;
                if (hexOffset.length() == 1) {
                    apdu = "00B0000" + hexOffset + "80";
                } else if (hexOffset.length() == 3) {
                    apdu = "00B00" + hexOffset + "80";
                } else {
                    apdu = "00B000" + hexOffset + "80";
                }

                LogUtil.log("apdu    " + apdu, LogUtil.LOG_VERBOSE);
                byte[] out3 = EIDReadCardJNI.getInstance().apduFun(HexUtils2.hexToBytes(apdu), true);
                LogUtil.log("apdu  " + apdu + "getData数据返回   " + HexUtils2.bytesToHex(out3), LogUtil.LOG_VERBOSE);
                if (HexUtils2.bytesToHex(out3).endsWith("900000")) {
                    System.arraycopy(out3, 0, file_EF_data, a, out3.length - 3);
                } else if (HexUtils2.bytesToHex(out3).endsWith("9000")) {
                    System.arraycopy(out3, 0, file_EF_data, a, out3.length - 2);
                } else {
                    return -13012;
                }
            }

            time++;


            LogUtil.log("num " + time + "  data " + HexUtils2.bytesToHex(file_EF_data), LogUtil.LOG_VERBOSE);
            // The loop stops after the short last block or once time passes dataLenth/128. For
            // 300, blocks of 128, 128 and 44 bytes land at buffer offsets 0, 128 and 256. With
            // dataLenth of 2 or less the loop never runs.
            if (num < time || dataLenth - b < minlen) {
                break;
            }
        }


        // 拼接后分前后两半：前一半经eidSendOUT发送，后一半发送给服务器
        String base64 = Base64.encodeToString(file_EF_data, Base64.NO_WRAP);
        // The carrier prefix and the Base64 file data are joined with ';' and split at length/2,
        // so an odd length puts the extra character in the second half. For example, a
        // 101-character string splits 50 and 51.
        String s = idCarid + ";" + base64;
        LogUtil.log("     getData   s " + s, LogUtil.LOG_VERBOSE);

        String arrStr = s.substring(0, s.length() / 2);
        String arrStr2 = s.substring(s.length() / 2);
        LogUtil.log("     arrStr    " + arrStr, LogUtil.LOG_VERBOSE);
        LogUtil.log("     arrStr2    " + arrStr2, LogUtil.LOG_VERBOSE);
        // The first half goes out as ASCII bytes through eidSendOUT. Only a reply whose text
        // starts with 000000 lets the second half go to the server.
        String datas = EIDReadCardJNI.getInstance().eidSendOUT(HexUtils2.hexToBytes(HexUtils2.stringToHex(arrStr)));
        String resultStrData = HexUtils2.hexToString(datas);
        LogUtil.log("  resultStrData   " + resultStrData, LogUtil.LOG_VERBOSE);
        if (!TextUtils.isEmpty(resultStrData) && resultStrData.startsWith("000000")) {   // 返回成功
            String retu;
            // With keyLoaded, sendCommand returns the card data, which is stored in cardData and
            // reported as 999 without checking any further status.
            if (ReaderSession.keyLoaded) {
                // 这里会取出卡数据
                cardData = TcpManager.getInstance().sendCommand(HexUtils2.hexToBytes(HexUtils2.stringToHex(arrStr2)));
                LogUtil.log(" eidSendOUT  st data  " + cardData.toString(), LogUtil.LOG_VERBOSE);
                return 999;
            } else {
                // Without keyLoaded, the decoded server reply must equal the fixed success string;
                // otherwise it is parsed as an error code, as elsewhere.
                retu = TcpManager.getInstance().sendAndDecode(HexUtils2.hexToBytes(HexUtils2.stringToHex(arrStr2)));
                LogUtil.log("     getData   retu1 " + retu, LogUtil.LOG_VERBOSE);
                LogUtil.log(" ------------------------  电子 证照 end ------------------------- ", LogUtil.LOG_IMPORTANT);

                String s1 = HexUtils2.hexToString(retu);
                LogUtil.log("  resultStr1==   " + s1, LogUtil.LOG_VERBOSE);
                if (!TextUtils.isEmpty(s1) && s1.equals("ffffff000c8600900021fefe")) {    // 返回成功  resultStr
                    return 999;
                } else {
                    if (s1.equals("22003") || s1.equals("20002")) {
                        s1 = "-" + s1;
                    }
                    LogUtil.log(" 错误码  resultStr  datas2 " + s1, LogUtil.LOG_IMPORTANT);
                    return Integer.parseInt(s1.replaceAll("F", "-"));
                }

            }

        } else {
            // An eidSendOUT reply that does not start with 000000 is itself read as an error code.
            // A non-numeric reply throws, and the catch in readCipherData turns that into -13012.
            if (resultStrData.equals("22003") || resultStrData.equals("20002")) {
                resultStrData = "-" + resultStrData;
            }
            LogUtil.log(" 错误码  resultStr  datas1 " + resultStrData, LogUtil.LOG_VERBOSE);
            return Integer.parseInt(resultStrData.replaceAll("F", "-"));  // 返回错误码
        }

    }

}
