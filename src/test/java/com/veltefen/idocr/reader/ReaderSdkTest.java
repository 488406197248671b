package com.veltefen.idocr.reader;

import android.content.Intent;
import android.os.Looper;

import cn.eid.mobile.opensdk.authapi.TeIDAuthEngine;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.listener.OnEidInitListener;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;
import com.veltefen.jni.EIDReadCardJNI;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInCard.IsoDepInField.class, StandInCard.NfcBInField.class})
public class ReaderSdkTest {
    static final String APPID = "A1B2C3D4E5F6G7H8I9J0";
    static final int ENV = 26814;
    static final String FILLER = "FABFABFABFABFABFA";
    static final String OUT_CMD = "00820000081122334455667788";
    static final String IN_CMD = "0088000010";
    static final String DONE = "ffffff000c8600900021fefe";

    final EidSdkImpl sdk = EidSdkImpl.getInstance();
    CardServer server;

    @Before
    public void setUp() throws Exception {
        server = new CardServer();
        sdk.release();
        sdk.enableCustomSn(false);
        sdk.setReadPicture(false);
        sdk.setGetDataFromSdk(false);
        sdk.setUseNewVersion(false);
        assertEquals(Boolean.TRUE, init(APPID, "127.0.0.1", server.port(), ENV).ok);
    }

    @After
    public void tearDown() {
        sdk.release();
        server.close();
    }

    @Test
    public void initAcceptsValidParametersAndNamesTheBadOne() {
        assertEquals(Boolean.TRUE, init("A1B2C3D", "127.0.0.1", 9000, 268).ok);
        assertEquals(-13003, init("A1B2C3", "127.0.0.1", 9000, ENV).code);
        assertEquals(-13009, init(APPID, "256.0.0.1", 9000, ENV).code);
        assertEquals(-13009, init(APPID, "127.0.0.1", 1, ENV).code);
        assertEquals(-13009, init(APPID, "127.0.0.1", 9000, 1234).code);
    }

    @Test
    public void failedInitIsReportedByTheNextRead() {
        init("A1B2C3", "127.0.0.1", server.port(), ENV);
        Outcome read = new Outcome();
        sdk.readIDCard(2, eidCard(), read);
        assertEquals(Integer.valueOf(-13003), await(read).code);
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void readIdCardThroughTheCallersTransceiver() {
        StandInCard card = eidCard();
        serveEidRead(DONE);
        Outcome read = new Outcome();
        sdk.readIDCard(2, card, read);
        VeltefenResult result = await(read).result;
        assertTrue(result.getReqId().endsWith(FILLER));
        assertTrue(card.received.contains(OUT_CMD) && card.received.contains(IN_CMD));
        List<String> sent = server.receivedHex();
        assertTrue(sent.get(0).startsWith("04"));
        awaitReports(5);
        assertTrue(report(server.receivedHex().get(4)).contains("rCardState:'0'"));
    }

    @Test
    public void readIdCardWhoseFileEndsBelowOffset0x100() {
        String chunk = new String(new char[72]).replace("\0", "11");
        StandInCard card = eidCard().on("00B0000002", "00C89000").on("00B0008248", chunk + "9000");
        serveEidRead(DONE);
        Outcome read = new Outcome();
        sdk.readIDCard(2, card, read);
        assertTrue(await(read).result.getReqId().endsWith(FILLER));
        assertTrue(card.received.contains("00B0008248"));
    }

    @Test
    public void readIdCardWithAFileOf0x100AndA9000InsideTheAnswer() {
        String answer = "A19000A4A5A6A7A8";
        StandInCard card = eidCard().on("00B0000002", "01009000").on(IN_CMD, answer + "9000");
        serveEidRead(DONE);
        Outcome read = new Outcome();
        sdk.readIDCard(2, card, read);
        assertNull(await(read).code);
        assertTrue(read.result.getReqId().endsWith(FILLER));
        assertFalse(card.received.contains("00B0010200"));
        assertTrue(text(server.received.get(2)).startsWith(Base64.getEncoder().encodeToString(HexUtils2.hexToBytes(answer)) + ";"));
    }

    @Test
    public void readIdCardThroughATag() {
        StandInCard card = new StandInCard().on("0036000008", "01020304050607089000");
        server.replyHex("000000").replyText("C:0036000008\n", "D:" + identityHex() + "\n");
        Outcome read = new Outcome();
        sdk.readIDCard(card.tag(StandInCard.NFC_B), read);
        VeltefenResult result = await(read).result;
        assertEquals("张三", result.getIdentity().getName());
        assertEquals("男", result.getIdentity().getSex());
        assertEquals("汉", result.getIdentity().getNation());
        assertEquals("11010119900101123X", result.getIdentity().getIdnum());
        assertTrue(text(server.received.get(2)).startsWith("R:01020304050607089000"));
    }

    @Test
    public void readBankCardNumber() {
        StandInCard card = new StandInCard()
                .on("00A4040008A000000333010101", "6F108408A0000003330101019000")
                .on("00B2011400", "700A5A0862220212345678909000");
        Outcome read = new Outcome();
        sdk.readBankCard(card.tag(StandInCard.ISO_DEP), read);
        assertEquals("6222021234567890", await(read).result.getBankCardNo());

        Outcome notCpu = new Outcome();
        sdk.readBankCard(card.tag(StandInCard.NFC_B), notCpu);
        assertEquals(Integer.valueOf(-93002), await(notCpu).code);
    }

    @Test
    public void readTravelPermit() {
        StandInCard card = travelCard();
        server.replyText("{\"reqid\":\"R1\",\"info\":{\"name\":\"张三\",\"enName\":\"ZHANG SAN\",\"idnum\":\"C12345678\"}}\n");
        Outcome read = new Outcome();
        sdk.readTravel(card.tag(StandInCard.ISO_DEP), "c12345678", "900101", "300101", false, read);
        VeltefenResult result = await(read).result;
        assertEquals("R1", result.getReqId());
        assertEquals("ZHANG SAN", result.getTravelIdentityBean().getEnName());
        assertTrue(text(server.received.get(0)).startsWith("T:1:CSC12345678"));
    }

    @Test
    public void travelParametersAreChecked() {
        assertEquals(Integer.valueOf(-13008), travel("", "900101", "300101"));
        assertEquals(Integer.valueOf(-13009), travel("C12345678", "901301", "300101"));
        assertEquals(Integer.valueOf(-13009), travel("C12345678", "9001011", "300101"));
        assertEquals(Integer.valueOf(-13009), travel("C123456789012345678901", "900101", "300101"));
        assertEquals(Integer.valueOf(-13009), travel("C12345679", "900101", "300101"));
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void eidSignAndAuth() {
        server.replyHex("000000", seal("SIGNREQ-0001"), "000000", seal("AUTHREQ-0001"));
        Outcome sign = new Outcome();
        sdk.eidSign("pay 1 yuan", sign);
        VeltefenResult signed = await(sign).result;
        assertTrue(signed.getReqId().endsWith(FILLER));
        assertTrue(signed.getData().length() > 40);
        assertTrue(open(server.receivedHex().get(1)).endsWith(";pay 1 yuan;" + eidInfo() + ";" + RuntimeEnvironment.getApplication().getPackageName() + ";2;N/A;N/A"));

        Outcome auth = new Outcome();
        sdk.eidAuth("T100", "log in", auth);
        assertTrue(await(auth).result.getData().length() > 40);
        String packet = open(server.receivedHex().get(3));
        assertTrue(packet.endsWith(";1;N/A;N/A"));
        assertTrue(new String(Base64.getDecoder().decode(packet.split(";")[0]), StandardCharsets.UTF_8).contains(":T100:" + APPID + ":log in:123"));
    }

    @Test
    public void eidSignRefusesLongTextAndReportsServerError() {
        Outcome tooLong = new Outcome();
        sdk.eidSign(new String(new char[141]).replace('\0', 'x'), tooLong);
        assertEquals(Integer.valueOf(-13009), await(tooLong).code);

        server.replyHex("000000", seal("F33001"));
        Outcome refused = new Outcome();
        sdk.eidSign("pay 1 yuan", refused);
        assertEquals(Integer.valueOf(-33001), await(refused).code);
    }

    @Test
    public void readWalletEcOpensTheWalletAndPolls() throws Exception {
        try (PassServer pass = new PassServer()) {
            SignManager.getInstance().serverPort = pass.port();
            server.replyHex("000000", seal("0000000210"), seal("abcde"), seal("fghij"));
            pass.replies.add("{\"result\":\"Y\",\"msg\":\"\"}");
            pass.replies.add("{\"result\":\"Y\",\"msg\":\"PASS1\"}");
            pass.replies.add("{\"result\":\"Y\",\"msg\":\"OK\"}");
            Outcome read = new Outcome();
            sdk.readWalletEC("open account", read);
            VeltefenResult result = await(read).result;
            assertTrue(result.getReqId().endsWith(FILLER));
            // the latest first
            Intent wallet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SignManager.getInstance().walletSignUrl + "PASS1", wallet.getDataString());
            wallet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SignManager.getInstance().walletEcUrl + "abcdefghij", wallet.getDataString());
            String ec = SignManager.getInstance().ecUuid;
            assertTrue(pass.received.get(0).contains("\"queryType\":\"SignPass\"") && pass.received.get(0).contains(ec));
            assertTrue(pass.received.get(2).startsWith("/idocr-dataquery/query/signpass.do") && pass.received.get(2).contains("EcertResult"));
            assertTrue(open(server.receivedHex().get(1)).startsWith(ec + ";"));
        }
    }

    @Test
    public void appEidCode() {
        TeIDAuthEngine.eID_GetInstance(RuntimeEnvironment.getApplication()).putCarrier("issuer", "CARRIER-01");
        server.replyHex("000000", seal(DONE));
        Outcome read = new Outcome();
        sdk.eidGetAppeidcode(read);
        assertTrue(await(read).result.getReqId().endsWith(FILLER));
        assertEquals("CARRIER-01", open(server.receivedHex().get(1)));
    }

    @Test
    public void sm4EncryptSealsForTheServer() {
        String hex = HexUtils2.bytesToHex("identity data".getBytes(StandardCharsets.UTF_8));
        String sealed = sdk.sm4Encrypt(hex);
        assertEquals(hex, HexUtils2.bytesToHex(EIDReadCardJNI.getInstance().SM4DecryptJNI(sealed, 0)));
        assertEquals("", sdk.sm4Encrypt("00".repeat(1000) + "0"));
    }

    @Test
    public void readLengthOutOfRangeBlocksReads() {
        Init init = new Init();
        sdk.init(new VeltefenInitParams(RuntimeEnvironment.getApplication(), APPID, "127.0.0.1", server.port(), ENV), init);
        await(() -> init.ok != null);
        sdk.setReadLength(10);
        await(() -> init.code != 0);
        assertEquals(-13009, init.code);
        Outcome read = new Outcome();
        sdk.readIDCard(2, eidCard(), read);
        assertEquals(Integer.valueOf(-13009), await(read).code);
    }

    @Test
    public void customSerialNumberNamesTheRead() {
        sdk.setCustomSnValue("SN12345");
        server.replyHex("000000").replyText("D:" + identityHex() + "\n");
        Outcome read = new Outcome();
        sdk.readIDCard(new StandInCard().tag(StandInCard.NFC_B), read);
        assertTrue(await(read).result.getReqId().endsWith("SN12345fabfabfabf"));
    }

    @Test
    public void stopReadingCardEndsTheReadOnce() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        StandInCard card = new StandInCard() {
            @Override
            public byte[] transceiveTypeB(byte[] apdu) {
                try {
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.transceiveTypeB(apdu);
            }
        };
        server.replyHex("000000");
        Outcome read = new Outcome();
        sdk.readIDCard(2, card, read);
        await(() -> server.received.size() == 1);
        sdk.stopReadingCard();
        assertEquals(Integer.valueOf(-56001), await(read).code);
        assertTrue(!ReaderSession.cardInserted && NfcReader.isoDep == null);
        hold.countDown();
        await(() -> !card.received.isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, read.failures);
    }

    @Test
    public void serverErrorCodeIsReportedWithTheRequestId() {
        server.replyHex("F20002");
        Outcome read = new Outcome();
        sdk.readIDCard(2, eidCard(), read);
        await(read);
        assertEquals(Integer.valueOf(-20002), read.code);
        assertTrue(read.reqId.startsWith("jlbizid") && read.reqId.endsWith(FILLER));
    }

    @Test
    public void droppedConnectionIsANetworkError() {
        server.replyHex((String) null);
        Outcome read = new Outcome();
        sdk.readIDCard(2, eidCard(), read);
        assertEquals(Integer.valueOf(-22003), await(read).code);
    }

    @Test
    public void networkErrorTextFromTheServerIsAFailure() {
        serveEidRead("22003");
        Outcome read = new Outcome();
        sdk.readIDCard(2, eidCard(), read);
        assertEquals(Integer.valueOf(-22003), await(read).code);
    }

    @Test
    public void deviceIdFromTheServerIsKeptAndTheServerStays() {
        String mimei = "0123456789ABCDEF0";
        server.replyHex("000000" + EIDReadCardJNI.getInstance().encryptJNI(mimei + "202401010", 1, ENV)).replyText("D:" + identityHex() + "\n");
        Outcome first = new Outcome();
        sdk.readIDCard(new StandInCard().tag(StandInCard.NFC_B), first);
        assertTrue(await(first).result.getReqId().endsWith(mimei));
        awaitReports(3);

        server.replyHex("000000").replyText("D:" + identityHex() + "\n");
        Outcome second = new Outcome();
        sdk.readIDCard(new StandInCard().tag(StandInCard.NFC_B), second);
        assertTrue(await(second).result.getReqId().endsWith(mimei));
        assertEquals("127.0.0.1", ReaderSession.cardSerial);
        assertTrue(server.receivedHex().get(3).contains("20240101"));
    }

    // ---- helpers ----

    Integer travel(String number, String birthday, String expiry) {
        Outcome read = new Outcome();
        sdk.readTravel(travelCard().tag(StandInCard.ISO_DEP), number, birthday, expiry, false, read);
        return await(read).code;
    }

    static StandInCard travelCard() {
        return new StandInCard()
                .on("00A4040C07A0000002471001", "9000")
                .on("00B0000000", HexUtils2.bytesToHex("CSC12345678<3001017<9001011<<<<<<<<".getBytes(StandardCharsets.US_ASCII)) + "9000");
    }

    static StandInCard eidCard() {
        String chunk = new String(new char[128]).replace("\0", "11");
        return new StandInCard()
                .on("00A4040008A000000003454944", "6F038401009000")
                .on("00A40000024000", "9000")
                .on("00B0000808", "01020304050607089000")
                .on("0084000010", "112233445566778811223344556677889000")
                .on(OUT_CMD, "9000")
                .on(IN_CMD, "A1A2A3A4A5A6A7A89000")
                .on("00A40000024001", "9000")
                .on("00B0000002", "012C9000")
                .on("00B0000280", chunk + "9000")
                .on("00B0008280", chunk + "9000")
                .on("00B001022C", chunk.substring(0, 88) + "9000");
    }

    void serveEidRead(String last) {
        Base64.Encoder b64 = Base64.getEncoder();
        server.replyHex("000000").replyText(b64.encodeToString(IN_CMD.getBytes()) + ";" + b64.encodeToString(OUT_CMD.getBytes()), "000000", last);
    }

    static String identityHex() {
        String text = pad("张三", 15) + "1" + "01" + "19900101" + pad("北京市东城区东长安街1号", 35) + "11010119900101123X"
                + pad("北京市公安局东城分局", 15) + "20200101" + "20400101" + pad("", 18);
        return HexUtils2.bytesToHex(text.getBytes(StandardCharsets.UTF_16LE));
    }

    static String pad(String s, int length) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < length) {
            sb.append(' ');
        }
        return sb.toString();
    }

    // The server's sealed reply carrying this text.
    static String seal(String text) {
        return EIDReadCardJNI.getInstance().encryptJNI(HexUtils2.bytesToHex(text.getBytes(StandardCharsets.UTF_8)), 1, ENV);
    }

    // The text the reader sealed for the server.
    static String open(String hex) {
        return new String(EIDReadCardJNI.getInstance().SM4DecryptJNI(hex, 0), StandardCharsets.UTF_8);
    }

    static String text(byte[] message) {
        return new String(message, StandardCharsets.UTF_8);
    }

    static String eidInfo() {
        cn.eid.mobile.opensdk.openapi.resp.StringResult info = new cn.eid.mobile.opensdk.openapi.resp.StringResult();
        cn.eid.mobile.opensdk.openapi.TeIDSignEngine.eID_GetInstance(null).eID_GetInfo(null, info);
        return info.data;
    }

    // A status report's text: DBDBDDBB then the sealed report (readType 2 and up).
    static String report(String hex) {
        assertTrue(hex.startsWith("DBDBDDBB"));
        return open(hex.substring(8));
    }

    void awaitReports(int messages) {
        await(() -> server.received.size() >= messages);
        assertTrue(server.received.size() >= messages);
    }

    Init init(String appid, String ip, int port, int env) {
        Init init = new Init();
        sdk.init(new VeltefenInitParams(RuntimeEnvironment.getApplication(), appid, ip, port, env), init);
        await(() -> init.ok != null);
        return init;
    }

    static Outcome await(Outcome outcome) {
        await(outcome::done);
        assertTrue("no outcome", outcome.done());
        return outcome;
    }

    static void await(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static class Init implements OnEidInitListener {
        volatile Boolean ok;
        volatile int code;

        @Override
        public void onSuccess() {
            ok = true;
        }

        @Override
        public void onFailed(int code) {
            this.code = code;
            ok = false;
        }
    }

    static class Outcome implements OnGetResultListener {
        volatile VeltefenResult result;
        volatile Integer code;
        volatile String reqId;
        volatile int failures;

        @Override
        public void onStart() {
        }

        @Override
        public void onApdu() {
        }

        @Override
        public void onCardState(int state) {
        }

        @Override
        public void onSuccess(VeltefenResult result) {
            this.result = result;
        }

        @Override
        public void onFailed(int code, String msg, String reqId) {
            failures++;
            if (this.code == null) {
                this.code = code;
                this.reqId = reqId;
            }
        }

        boolean done() {
            return result != null || code != null;
        }
    }
}
