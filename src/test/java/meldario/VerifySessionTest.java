package meldario;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.config.Protocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import guard.GuardTokenProvider;
import helper.FailureRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: one verification's session, from the server's protocol to its result. */
@RunWith(RobolectricTestRunner.class)
public class VerifySessionTest {
    private static final String PROTOCOL = "{\"protocolContent\":{\"token\":\"t0\",\"androidClientConfig\":{"
            + "\"token\":\"t1\",\"ui\":993,\"faceBeauty\":\"true\",\"sceneEnv\":{\"sysTime\":\"1700000000000\"},"
            + "\"algorithm\":{\"liveness_combination\":[\"NearFarLiveness\"]},\"coll\":{\"captureFrameLimit\":4},"
            + "\"sdkActionList\":[{\"actionName\":\"OCR\"}],\"simpleFlags\":{\"enable\":false},"
            + "\"upload\":{\"encryptionDegrade\":true}},\"docConfig\":{\"coll\":{\"opType\":\"NFC\"}}}}";

    private final List<String> results = new ArrayList<>();
    private Application app;
    private VerifySession session;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VerifySession.instance = null;
        session = VerifySession.getInstance();
        session.setVerifyCallback((code, msg) -> results.add(code + " " + msg));
    }

    @Test
    public void protocolSetsTheFlagsAndConfig() {
        session.setAppContext(app);
        session.setProtocol(JSON.parseObject(PROTOCOL, Protocol.class));

        assertEquals("t1", FaceDataFrameInfo.info_cache);
        assertFalse(SgomInfoManager.simpleFlagsDetect);
        assertTrue(session.isCustomUi());
        assertTrue(session.isNearFarLiveness());
        assertTrue(session.isNfcDoc());
        assertTrue(session.hasOcrAction());
        assertTrue(session.isBeautyEnabled());
        assertEquals(10, session.getCaptureFrameLimit());
        session.updateEncryption();
        assertFalse(session.isEncryptionEnabled());
        assertEquals(1700000000L + 15 * 60, session.getExpireTime());

        session.setUserId("u1");
        session.setConfigJson("{\"scene\":\"ocr\"}");
        JSONObject config = JSON.parseObject(session.getConfigJson(true));
        assertEquals("ocr", config.getString("scene"));
        assertEquals(GuardTokenProvider.getToken("u1"), config.getString("guardToken"));
        assertTrue(Arrays.asList("Y", "N").contains(config.getString("zoomSupport")));
        assertTrue(Arrays.asList("Y", "N").contains(config.getString("whiteBalanceSupport")));

        assertEquals("未获得相机权限（Z1019)", session.translateErrorCode("VerifyError|Z1019"));
        assertEquals("认证未初始化（Z1045)", session.translateErrorCode("Z1045"));
        session.putCustomParam("Z1019", "请开启相机");
        assertEquals("请开启相机", session.translateErrorCode("Z1019"));
        assertNull(session.translateErrorCode("Z0000"));

        // Without a protocol nothing is asked of the server's config.
        session.setProtocol(null);
        assertTrue(SgomInfoManager.simpleFlagsDetect);
        assertEquals(-1, session.getExpireTime());
        assertEquals(30, session.getCaptureFrameLimit());
    }

    @Test
    public void errorReachesTheResultCallbackOnTheMainThreadAndResetClears() throws Exception {
        // The first use without an app context finds one, and still reports Z1045 once.
        Context context = session.getContextOrInit();
        assertSame(app, context);
        session.getContextOrInit();
        assertEquals(Arrays.asList("Z1045 null"), results);

        session.sendErrorAndExit("Z1040", "no face");
        assertEquals("Z1040 no face", results.get(1));
        assertEquals(1, app.getSharedPreferences(FailureRecorder.PREFS, Context.MODE_PRIVATE).getInt("FACE", 0));

        Thread worker = new Thread(() -> session.sendErrorAndExit("A1049", null));
        worker.start();
        worker.join();
        assertEquals(2, results.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A1049 null", results.get(2));

        String clientId = session.getClientId();
        session.setUserId("u1");
        session.reset();
        assertNull(session.verifyCallback);
        assertEquals("", session.getUserId());
        assertFalse(clientId.equals(session.getClientId()));
        session.sendErrorAndExit("Z1019", null);
        assertEquals(3, results.size());
    }
}
