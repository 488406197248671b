/*
 * Runs two signing flows against a TCP back end, the WebEC certificate flow (readWebEc) and the
 * eID sign flow (readEidSign). Each entry point checks the display text and builds a colon-joined
 * request packet. A worker thread then resolves the server host into ReaderSession.cardSerial and
 * opens the TCP session. It encrypts the payload through EIDReadCardJNI and decrypts the reply.
 * WebEC gathers chunked reply data, opens a wallet URL, and then polls the server over HTTP
 * through handler and taskListener until a result arrives or a retry cap is hit. eID sign finishes
 * with TeIDSignEngine and onSignSuccess. Every failure goes through reportFailure.
 */
package com.veltefen.idocr.reader;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import cn.eid.mobile.opensdk.openapi.TeIDSignEngine;
import cn.eid.mobile.opensdk.openapi.req.ReqParams;
import cn.eid.mobile.opensdk.openapi.resp.StringResult;
import cn.eid.mobile.opensdk.openapi.resp.TeIDResultCode;

import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.jni.EIDReadCardJNI;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public class SignManager extends ReaderListener {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    public static volatile SignManager instance;
    /**
     * Serial number generated per WebEC run; it goes into the encrypted payload and is sent again
     * as serialNumber in every poll.
     */
    public String ecUuid = "";
    /**
     * Message from a successful sign poll; handler case 658 appends it to walletSignUrl.
     */
    public String resultMessage = "";
    public String walletEcUrl = "wallet://com.huawei.wallet/openwallet?action=com.huawei.wallet.action.geteidcode&request=";
    public String walletSignUrl = "wallet://com.huawei.wallet/openwallet?action=com.huawei.wallet.action.eidsign&sign=";
    /**
     * Poll counters, incremented in queryResult and reset only in webEcSign; handler stops polling
     * at 20 ecert queries or 10 sign-pass queries.
     */
    public int ecertQueryCount = 0;
    public int signPassCount = 0;
    /**
     * Port used in the HTTP poll URL built by queryResult.
     */
    public int serverPort = 10999;

    /**
     * Set to "3" by readWebEc and "4" by readEidSign; reportFailure and the success path send it
     * with the status code.
     */
    public String readType;

    /**
     * Written on the caller's thread before the worker thread starts, then read by that thread.
     */
    public String requestPacket;
    public String  displayData;
    /**
     * Assigned by getEidInfo; performSign uses it, so getEidInfo must run first.
     */
    public TeIDSignEngine    signEngine;

     /**
      * Runs on the main looper, so delayed polls and the wallet launch for case 658 run on the UI
      * thread whatever thread scheduled them.
      */
     public Handler handler=new Handler(Looper.getMainLooper()){
         @Override
         public void handleMessage(Message msg) {
             switch (msg.what){
                 // Opens the wallet sign URL with type 1, which schedules an ecert poll (60000002)
                 // after 3000 ms.
                 case 658://ecert
                     openWallet(walletSignUrl,resultMessage,1);
                     break;
                 case 60000001://wallet sign
                     // signPassCount counts queries already sent, so at most 10 sign-pass polls
                     // run per WebEC run before failing with -35005.
                     if(signPassCount<10){
                         queryResult(ecUuid,0);
                     }else {
                         reportFailure(-35005);
                     }
                    break;
                 case 60000002://wallet ecert
                     // At most 20 ecert polls run before failing with -35005.
                     if (ecertQueryCount<20){
                         queryResult(ecUuid,1);
                     }else {
                         reportFailure(-35005);
                     }
                     break;
             }
         }
     };
    /**
     * Receives each HTTP poll reply; bizTag "sign" marks a sign-pass query and anything else an
     * ecert query, as set in queryResult.
     */
    public TaskListener taskListener=new TaskListener() {
        @Override
        public void onSuccess(String bizTag, String result) {
            try{
                LogUtil.log(" type "+bizTag+"     onSuccess "+result, LogUtil.defaultLevel);
                if (!TextUtils.isEmpty(result)){
                    JSONObject jsonObject=new JSONObject(result);
                    // A body without "result" throws here, and the catch below reports it as a
                    // failure.
                    LogUtil.log("eid:"+jsonObject.get("result").toString(), LogUtil.defaultLevel);
                    // Sign-pass reply: result "Y" with empty msg means not ready, so another poll
                    // runs in 500 ms. A non-empty msg is stored and opens the wallet sign URL. Any
                    // other result turns msg into an error code.
                    if ("sign".equals(bizTag)){
                        if (jsonObject.has("result")&&"Y".equals(jsonObject.get("result").toString())){
                                // getString throws when "msg" is absent, which lands in the catch
                                // and reports -35006.
                                if(TextUtils.isEmpty(jsonObject.getString("msg"))){
                                    handler.sendEmptyMessageDelayed(60000001,500);
                                }else {
                                    resultMessage=jsonObject.getString("msg");
                                    handler.sendEmptyMessageDelayed(658,500);
                                }

                        }else {
                            reportFailure(parseErrorCode(jsonObject.getString("msg")));
                        }
                    }else {//dataquery
                        // Ecert reply: "Y" with empty msg polls again after 1000 ms; "Y" with a
                        // msg completes the read with ReaderSession.bankCardNo and sends status
                        // 999.
                        if (jsonObject.has("result")&&"Y".equals(jsonObject.get("result").toString())){
                            if(TextUtils.isEmpty(jsonObject.getString("msg"))){
                                handler.sendEmptyMessageDelayed(60000002,1000);
                            }else {
                                EidSdkImpl.getInstance().readSucess(new VeltefenResult(ReaderSession.bankCardNo));
                                TcpManager.getInstance().sendSd(999, readType);
                            }
                        }else {
                            reportFailure(parseErrorCode(jsonObject.getString("msg")));
                        }
                    }
                }else {
                    LogUtil.log("result为空:"+result, LogUtil.defaultLevel);
                    // An empty body, like any parse or lookup exception below, is reported as
                    // -35006.
                    reportFailure(-35006);
                }
            }catch (Exception e){
                LogUtil.logException(e);
                reportFailure(-35006);
            }

        }

        @Override
        public void onFail(String errcode) {
            LogUtil.log("onFail  "+errcode, LogUtil.defaultLevel);
            // errcode must be a decimal integer string, such as "-35006"; Integer.parseInt throws
            // otherwise.
            reportFailure(Integer.parseInt(errcode));
        }
    };

    /**
     * Asks TeIDSignEngine for the device eID info under a fixed service id. It returns the data on
     * RC_00 and "" otherwise, and keeps the engine in signEngine for performSign.
     */
    private String getEidInfo() {
        ReqParams reqParam = new ReqParams();
        reqParam.setServiceId("dsfdsfsf");
        signEngine = TeIDSignEngine.eID_GetInstance(ReaderSession.appContext);
        StringResult result = new StringResult();
        long ret = signEngine.eID_GetInfo(reqParam, result);
        if (TeIDResultCode.RC_00.getIndex()==ret){
            return result.data;
        }else {
            return "";
        }
    }

    public static SignManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists.
        if (instance==null){
            synchronized (SignManager.class){
                if (instance==null){
                    instance=new SignManager();
                }
            }
        }
        return instance;
    }


    public  void  startReadWebEc( String sequenceId, String dataToBeDisplayed){
        // Same as readWebEc with no extra data.
        readWebEc(sequenceId,dataToBeDisplayed,null);
    }

    /**
     * 读取银行证书
     * @param extraData 额外数据
     * @param bankCardNo 银行卡号
     * @param bankCardType 卡类型
     */
    public  void  readEidSign(String sequenceId, String dataToBeDisplayed,String extraData, String bankCardNo, String bankCardType){
        try {
            // Clears card state left by a previous read before this one starts.
            ReaderSession.cardInserted=false;
            ReaderSession.readFinished=false;
            ReaderSession.lastTagUid=null;
            readType="4";
            // When the session's last result is not success, its code is reported instead of
            // starting.
            if (ReaderSession.isResultSuccess() ) {
                if (TextUtils.isEmpty(dataToBeDisplayed)) {
                    reportFailure(-13008);
                    return;
                }
                // The display text must be 1 to 140 chars: empty gives -13008 and 141 chars gives
                // -13009.
                if (dataToBeDisplayed.length() > 140) {
                    reportFailure(-13009);
                    return;
                }
                onStart();
                LogUtil.log("  readeIDSign   读卡开始  ", LogUtil.debugLevel);
                displayData=dataToBeDisplayed;
                requestPacket=buildRequestPacket( sequenceId,  dataToBeDisplayed, null);
                // This id becomes reqId in eIdSign and is passed to onSignSuccess.
                ReaderSession.bankCardNo=ReqIdBuilder.splitReqId();
                // The host lookup is network I/O, which Android forbids on the main thread, so it
                // and the TCP exchange run on a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The resolved address is cached in cardSerial, so the lookup runs only
                        // when it is empty; any failure clears it and reports -13009.
                        if (TextUtils.isEmpty(ReaderSession.cardSerial)){
                            try {
                                ReaderSession.cardSerial= InetAddress.getByName(ReaderSession.cardNumber).getHostAddress();
                                ReaderSession.lastResultCode=0;
                            }catch (Exception e){
                                ReaderSession.lastResultCode=-13009;
                                LogUtil.logException(e);
                                ReaderSession.cardSerial=null;
                                onFailed(ReaderSession.lastResultCode);
                                return;
                            }

                        }
                        // bankName is followed by repeatFabLower of the remaining count up to 32;
                        // a 10-char bankName gets repeatFabLower(22).
                        String seid=ReaderSession.bankName+ HexUtils2.repeatFabLower(32-ReaderSession.bankName.length());
                        eIdSign(ReaderSession.idNumber,ReaderSession.bankCardNo,seid,requestPacket,displayData,
                                extraData, bankCardNo,bankCardType);
                    }
                }).start();
            } else {
               reportFailure(ReaderSession.lastResultCode);
            }
        } catch ( SecurityException e1) {
            reportFailure(-13002);
            LogUtil.logException(e1);
        }catch (Exception e){
            reportFailure(-53001);
            LogUtil.logException(e);
        }
    }

    /**
     * 读WEBEC证书
     * @param sequenceId 订单号
     * @param dataToBeDisplayed 待签原文
     * @param extraData 额外数据
     */
    public  void    readWebEc( final String sequenceId,  final String dataToBeDisplayed, final String extraData){
        try {
            LogUtil.log("readWebEC  sequenceId="+sequenceId+"     dataToBeDisplayed="+dataToBeDisplayed, LogUtil.debugLevel);
            LogUtil.log("   厂商   " + Build.MANUFACTURER, LogUtil.defaultLevel);
            ReaderSession.cardInserted=false;
            ReaderSession.readFinished=false;
            ReaderSession.lastTagUid=null;
            // Marks the session as WebEC mode.
            ReaderSession.webEcMode=true;
            readType="3";
            if (ReaderSession.isResultSuccess() ) {
                if (TextUtils.isEmpty(dataToBeDisplayed)) {
                    reportFailure(-13008);
                    return;
                }
                if (dataToBeDisplayed.length() > 140) {
                    reportFailure(-13009);
                    return;
                }
                onStart();
                LogUtil.log("  readWEBECImpl   读卡开始  ", LogUtil.debugLevel);
                displayData=dataToBeDisplayed;
                requestPacket=buildRequestPacket( sequenceId,  dataToBeDisplayed, extraData);
                ReaderSession.bankCardNo=ReqIdBuilder.splitReqId();
                // An empty request id aborts before the worker thread starts.
                if (TextUtils.isEmpty( ReaderSession.bankCardNo)){
                    onFailed(-13002);
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(ReaderSession.cardSerial)){
                            try {
                                ReaderSession.cardSerial= InetAddress.getByName(ReaderSession.cardNumber).getHostAddress();
                                ReaderSession.lastResultCode=0;
                            }catch (UnknownHostException e){
                                ReaderSession.lastResultCode=-13009;
                                LogUtil.logException(e);
                                ReaderSession.cardSerial=null;
                                onFailed(ReaderSession.lastResultCode);
                                return;
                            }

                        }
                        String seid=ReaderSession.bankName+ HexUtils2.repeatFabLower(32-ReaderSession.bankName.length());
                        webEcSign(ReaderSession.idNumber,ReaderSession.bankCardNo,seid,requestPacket,displayData,extraData);
                    }
                }).start();
            } else {
                reportFailure(ReaderSession.lastResultCode);
            }
        } catch ( SecurityException e1) {
            reportFailure(-13002);
            LogUtil.logException(e1);
        }catch (Exception e){
            reportFailure(-53001);
            LogUtil.logException(e);
        }
    }


    /**
     * Builds "time:id:idNumber:display:123", where id is sequenceId or, when that is empty, a
     * random 32-hex-char UUID. sequenceId "S1" and display "pay" give "<14
     * digits>:S1:<idNumber>:pay:123". extraData does not change the result.
     */
    public static String buildRequestPacket( String sequenceId, String dataToBeDisplayed, String extraData){

        if (TextUtils.isEmpty(sequenceId)) {
            if (TextUtils.isEmpty(extraData)) {

            return   currentTimestamp()+":"+UUID.randomUUID().toString().replace("-","")+":"+ReaderSession.idNumber+":"+dataToBeDisplayed+":123";
            }else {
            return   currentTimestamp()+":"+UUID.randomUUID().toString().replace("-","")+":"+ReaderSession.idNumber+":"+dataToBeDisplayed+":123";
            }
        }else {
            return   currentTimestamp()+":"+sequenceId+":"+ReaderSession.idNumber+":"+dataToBeDisplayed+":123";
        }
    }
    public  static  String currentTimestamp(){
        // A new formatter per call, since SimpleDateFormat is not thread-safe; it gives 14 digits
        // in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String  dateStr=sdf.format(new Date(System.currentTimeMillis()));

        return dateStr;
    }

    /**
     * 调SDK进行APP侧签名，获取签名数据字符串
     *
     * @param eIDReqPacket 签名报文
     */
    public final String performSign(String eIDReqPacket) {
        StringResult result = new StringResult();
        // Relies on signEngine set by getEidInfo; on any code other than RC_00 it logs the
        // engine's last error and returns "".
        long ret = signEngine.eID_PerformSign(eIDReqPacket, result);
        if (TeIDResultCode.RC_00.getIndex()==ret){
            return result.data;
        }else {
            LogUtil.log("getSignPacketError"+signEngine.eID_GetLastError(), LogUtil.defaultLevel);
            return "";
        }

    }
    /**
     * webec签约过程
     */
    public final void webEcSign(String cid, String reqId, String seid, String requestPacket, String displayData,String extraData) {
        try {
            LogUtil.log("web EC   cid="+cid+"   reqid="+reqId+"   seid="+seid+"   dataToBeDisplayed="+displayData+"    dataToSign="+requestPacket, LogUtil.defaultLevel);
            // Every step reports its own failure code and returns; the outer catch maps any
            // exception to -53001.
            int ret = TcpManager.getInstance().initConnection();
            if (ret != 0) {
                reportFailure(ret);
                return;
            }
            // Transaction type "23" opens the WebEC exchange; a nonzero code is reported as is.
            int code = TcpManager.getInstance().sendBizData(cid, reqId, seid, System.currentTimeMillis(), "23");
            if (code == 0) {
                // New run: poll counters restart and a new serial number is made.
                ecertQueryCount=0;
                signPassCount=0;
                ecUuid = UUID.randomUUID().toString().replace("-","");
                LogUtil.log("    ecUUID+dataToSign++dataToBeDisplayed   " + ecUuid+";"+requestPacket+";"+displayData , LogUtil.defaultLevel);
                LogUtil.log("str2HexStr   3   " + HexUtils2.stringToHex(ecUuid+";"+requestPacket+";"+displayData), LogUtil.defaultLevel);

                // The payload "ecUuid;requestPacket;displayData", with ";extraData" appended when
                // present, is hex-encoded before JNI encryption.
                String encryptStr = null;
                if (TextUtils.isEmpty(extraData)) {
                    encryptStr = EIDReadCardJNI.getInstance().encryptJNI(HexUtils2.stringToHex(ecUuid+";"+requestPacket+";"+displayData), 1, ReaderSession.apduStep);
                }else {
                    encryptStr = EIDReadCardJNI.getInstance().encryptJNI(HexUtils2.stringToHex(ecUuid+";"+requestPacket+";"+displayData+";"+extraData), 1, ReaderSession.apduStep);
                }
                LogUtil.log("web EC    encryptStr="+encryptStr, LogUtil.defaultLevel);
                String result = TcpManager.getInstance().sendAndDecode(HexUtils2.hexToBytes(encryptStr));
                LogUtil.log("web EC    result="+result, LogUtil.defaultLevel);
                // The reply is decrypted, turned to hex and back to text, so resultStr is the
                // plain reply string.
                byte[] bbf = EIDReadCardJNI.getInstance().SM4DecryptJNI(result, 0);
                LogUtil.log(" bbf "+bbf.length, LogUtil.defaultLevel);
                String resultStrF = HexUtils2.bytesToHex(bbf);
                LogUtil.log(" readWEBECFun 业务数据解密   resultStrF  "+resultStrF, LogUtil.defaultLevel);
                String resultStr = HexUtils2.hexToString(resultStrF);
                LogUtil.log(" resultStrF resultStrF="+resultStr, LogUtil.defaultLevel);

                StringBuilder receiveData = new StringBuilder();
                // A valid header is "000000" followed by more text. Otherwise an F-prefixed
                // decrypted text is parsed as the error, and failing that the raw reply.
                if (TextUtils.isEmpty(resultStr)||!resultStr.startsWith("000000") || resultStr.length() <= 6) {
                    if (!TextUtils.isEmpty(resultStr)&&resultStr.startsWith("F")) {
                        LogUtil.log("web EC   错误1    ", LogUtil.defaultLevel);
                        reportFailure(parseErrorCode(resultStr));
                        return;
                    }
                    if (!TextUtils.isEmpty(result)&&result.startsWith("F")) {
                        LogUtil.log("web EC   错误1    ", LogUtil.defaultLevel);
                        reportFailure(parseErrorCode(result));
                    }else {
                        LogUtil.log("web EC   错误2    ", LogUtil.defaultLevel);
                        reportFailure(parseErrorCode(result));
                    }
                    return;
                }
                LogUtil.log("web EC   resultStrF= " + resultStr, LogUtil.defaultLevel);
                // Header layout: chars 6-7 give the chunk count and the rest the total length.
                // "00000003150" gives getNum 3 and dataLen 150.
                int getNum = Integer.parseInt(resultStr.substring(6, 8));
                int dataLen = Integer.parseInt(resultStr.substring(8));
                LogUtil.log("web EC   getNum = " + getNum + "   dataLen = " + dataLen, LogUtil.defaultLevel);
                for (int i = 1; i <= getNum; i++) {
                    StringBuilder command = new StringBuilder();
                    // Each chunk is requested with "FFFFFF" plus its two-digit index; chunk 2
                    // sends "FFFFFF02" as 4 bytes.
                    command.append("FFFFFF");
                    command.append(formatTwoDigits(i));
                    String resultStrFAll = TcpManager.getInstance().sendAndDecode(HexUtils2.hexToBytes(command.toString()));
                    LogUtil.log(" 解密完数据  1 "+resultStrFAll, LogUtil.defaultLevel);
                    byte[] bbfR = EIDReadCardJNI.getInstance().SM4DecryptJNI(resultStrFAll, 0);
                    LogUtil.log(" 解密完数据  2 "+bbfR.length, LogUtil.defaultLevel);
                    // Chunks are UTF-8 text; a 6-char text starting with F is an error code, not
                    // data.
                    String sData=new String(bbfR,"UTF-8");
                    LogUtil.log(" 解密完数据  3 "+sData, LogUtil.defaultLevel);
                    if (TextUtils.isEmpty(sData)){
                        reportFailure(parseErrorCode(sData));
                        return;
                    }
                    if ( sData.startsWith("F") && sData.length() == 6) {
                        reportFailure(parseErrorCode(sData));
                        return;
                    }
                    receiveData.append(sData);
                }
                LogUtil.log("web EC   receiveData = " + receiveData.toString(), LogUtil.defaultLevel);
                if (TextUtils.isEmpty(extraData)){
                    // The joined length in chars must equal dataLen, else -35006. Without
                    // extraData the wallet opens with type 0, which polls sign-pass; with it, type
                    // 1 polls the ecert result.
                    if (receiveData.length() == dataLen) {
                        LogUtil.log("web EC   do  wallet 1  ", LogUtil.defaultLevel);
                        openWallet(walletEcUrl,receiveData.toString(),0);
                    }  else {
                        LogUtil.log("web EC receiveData length: " + receiveData.length() + " receiveData = " + receiveData.toString()+"........dataLen:"+dataLen, LogUtil.defaultLevel);
                        reportFailure(-35006);
                    }
                }else {
                    if (receiveData.length() == dataLen) {
                        LogUtil.log("web EC   do  wallet 1  url ",  LogUtil.defaultLevel);
                        openWallet(walletEcUrl,receiveData.toString(),1);
                    }  else {
                        LogUtil.log("web EC receiveData length: " + receiveData.length() + " receiveData = " + receiveData.toString()+"........dataLen:"+dataLen, LogUtil.defaultLevel);
                        reportFailure(-35006);
                    }
                }


            } else {
                reportFailure(code);
            }
        }catch (Exception e){
            reportFailure(-53001);
            LogUtil.logException(e);
        }
    }

    /**
     * 签约失败
     */
    public final void reportFailure(int errorCode) {
        // Notifies the listener first, then sends the same code with readType to the server.
        onFailed(errorCode);
        TcpManager.getInstance().sendSd(errorCode, readType);
    }

    public final void openWallet( String bankUrl,String cardNo, int type) {
        LogUtil.log("pass:"+cardNo, LogUtil.defaultLevel);
        // The payload is appended to the URL as given, with no encoding.
        String baseCard=bankUrl+cardNo;
        Intent intent=new Intent("android.intent.action.VIEW", Uri.parse(baseCard));
        // Starting an activity from the application context, not an Activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ReaderSession.appContext.startActivity(intent);
        // Type 0 schedules the first sign-pass poll after 1000 ms; any other type schedules an
        // ecert poll after 3000 ms.
        if (type==0){//签名
            handler.sendEmptyMessageDelayed(60000001,1000);
        }else {
            handler.sendEmptyMessageDelayed(60000002,3000);
        }
    }

    public final int parseErrorCode(String errStr) {
        // These two codes arrive without a sign, so a minus is prepended: "22003" gives -22003.
        // sendAndDecode hands them back as hex text.
        if (errStr.equals("3232303033")||errStr.equals("3230303032")){
            errStr = HexUtils2.hexToString(errStr);
        }
        if (errStr.equals("22003")||errStr.equals("20002")){
            errStr = "-" + errStr;
        }
        LogUtil.log(" 错误码   " + errStr, LogUtil.defaultLevel);
        // Every F becomes a minus, so "F35006" gives -35006; text that is still not an integer
        // throws NumberFormatException.
        return Integer.parseInt(errStr.replaceAll("F", "-"));
    }

    public static String formatTwoDigits(int value) {
        // Pads to at least two digits: 5 gives "05", 12 gives "12"; chunk indexes never exceed 99,
        // since the count has two digits.
        DecimalFormat decimalFormat = new DecimalFormat("00");

        return decimalFormat.format(value);
    }

    public final void queryResult(String ecUUID, int type){
        try {
            String  url="http://"+ReaderSession.cardSerial+":"+serverPort+"/idocr-dataquery/query/signpass.do";
            JSONObject jsonObject=new JSONObject();
            // The counter goes up before the request is sent, so the handler's caps count requests
            // made, not replies.
            if (type==0){
                signPassCount++;
                jsonObject.put("queryType","SignPass");
            }else {
                ecertQueryCount++;
                jsonObject.put("queryType","EcertResult");
            }
            jsonObject.put("serialNumber",ecUUID);
            // The JSON query body is passed through setSessionId; the reply reaches taskListener
            // tagged "sign" or "dataquery".
            RequestBuilder.getInstance().setUrl(url).setBizTag(type==0?"sign":"dataquery").setSessionId(jsonObject.toString()).setListener(taskListener).execute();
        }catch (Exception e){
            // Exceptions are only logged; no failure is reported and no further poll is scheduled.
            LogUtil.logException(e);
        }
    }

    /**
     * 读EidSign运算
     */
    public final void eIdSign(String cid, String reqId, String seid, String eidSignReqPacket, String eidSignDataToBeDisplayed,String extraData, String bankCardNo, String bankCardType) {
        try {
            // Rejected only when all hold: extraData is longer than 30 chars and contains both ';'
            // and '#'. A 31-char value without '#' passes.
            if (!TextUtils.isEmpty(extraData) && extraData.length() > 30 && extraData.contains(";") && extraData.contains("#")){
                reportFailure(-13009);
                return;
            }
            // extraData and bankCardNo must both be given or both be empty; one without the other
            // fails with -13009.
            if ((!TextUtils.isEmpty(extraData) && TextUtils.isEmpty(bankCardNo)) || (TextUtils.isEmpty(extraData) && !TextUtils.isEmpty(bankCardNo))) {
                reportFailure(-13009);
                return;
            }
            // bankCardNo may have at most 18 chars.
            if (!TextUtils.isEmpty(bankCardNo) && bankCardNo.length() > 18) {
                reportFailure(-13009);
                return;
            }
            LogUtil.log("eIDSign   cid="+cid+"   reqid="+reqId+"   seid="+seid, LogUtil.defaultLevel);
            int ret = TcpManager.getInstance().initConnection();
            if (ret != 0) {
                reportFailure(ret);
                return;
            }

            String appPackage =ReaderSession.getDeviceId();
            LogUtil.log("eIDSign   appPackage "+appPackage, LogUtil.defaultLevel);
            if (TextUtils.isEmpty(appPackage)){
                LogUtil.log("eIDSign   appPackage 失败  ", LogUtil.defaultLevel);
                reportFailure(-13015);
                return;
            }
            LogUtil.log("cid"+cid+"reqid"+reqId+"seid"+seid, LogUtil.defaultLevel);
            // Transaction type "42" opens the eID sign exchange.
            int code = TcpManager.getInstance().sendBizData(cid, reqId, seid, System.currentTimeMillis(), "42");
            if (code == 0) {
                // getEidInfo also sets signEngine, which performSign below needs.
                String eIDReqPacket = getEidInfo();
                LogUtil.log("eIDSign   eIDReqPacket  "+eIDReqPacket, LogUtil.defaultLevel);
                if (TextUtils.isEmpty(eIDReqPacket)){
                    LogUtil.log("eIDSign   eIDReqPacket 失败  ", LogUtil.defaultLevel);
                    reportFailure(-33003);
                    return;
                }

                StringBuilder sbApdu = new StringBuilder();

                // The request packet is Base64-encoded without line breaks. The seven payload
                // fields are joined with ';' in this order: packet, display text, eID info, device
                // id, card type, extraData, bankCardNo.
                sbApdu.append(Base64.encodeToString(eidSignReqPacket.getBytes(), Base64.NO_WRAP));
                        sbApdu.append(";");

                sbApdu.append(eidSignDataToBeDisplayed);
                sbApdu.append(";");

                sbApdu.append(eIDReqPacket);
                sbApdu.append(";");

                sbApdu.append(appPackage);
                sbApdu.append(";");

                sbApdu.append(bankCardType);
                sbApdu.append(";");

                // Missing optional fields are sent as "N/A", so the payload always has seven
                // fields.
                sbApdu.append(!TextUtils.isEmpty(extraData) ? extraData.trim() : "N/A");
                sbApdu.append(";");

                sbApdu.append(!TextUtils.isEmpty(bankCardNo) ? bankCardNo.trim() : "N/A");
                String encryptStr = EIDReadCardJNI.getInstance().encryptJNI(HexUtils2.stringToHex(sbApdu.toString()), 1, ReaderSession.apduStep);
                LogUtil.log("eIDSign   encryptStr="+encryptStr, LogUtil.defaultLevel);
                String result = TcpManager.getInstance().sendAndDecode(HexUtils2.hexToBytes(encryptStr));
                LogUtil.log("eIDSign   result= "+result, LogUtil.defaultLevel);
                byte[] bbf = EIDReadCardJNI.getInstance().SM4DecryptJNI(result, 0);
                LogUtil.log(" eIDSign  bbf "+bbf.length, LogUtil.defaultLevel);
                String resultStrF = HexUtils2.bytesToHex(bbf);
                LogUtil.log(" eIDSign 业务数据解密   resultStrF  "+resultStrF, LogUtil.defaultLevel);
                String resultStr = HexUtils2.hexToString(resultStrF);
                LogUtil.log(" eIDSign  resultStrF "+resultStr, LogUtil.defaultLevel);
                // A 6-char decrypted reply starting with F is an error code: "F12345" gives
                // -12345.
                if (!TextUtils.isEmpty(resultStr) && resultStr.length() == 6 && resultStr.startsWith("F")) {
                    reportFailure(Integer.parseInt(resultStr.replace("F", "-")));
                    return;
                }

                LogUtil.log(" eIDSign resultStrF :"+resultStr, LogUtil.defaultLevel);
                // Any other reply is the sign request handed to the engine; an empty result is
                // reported as -33004.
                String eidSigmPacket = performSign(resultStr);
                LogUtil.log(" eIDSign  eidSigmPacket "+eidSigmPacket, LogUtil.defaultLevel);
                if (TextUtils.isEmpty(eidSigmPacket)){
                    reportFailure(-33004);
                    return;
                }
               // Success hands reqId, taken from ReaderSession.bankCardNo, and the signed packet
               // to the listener.
               onSignSuccess(reqId,eidSigmPacket);

            } else {
                reportFailure(code);
            }
        }catch (Exception e){
            reportFailure(-53001);
            LogUtil.logException(e);
        }
    }
}
