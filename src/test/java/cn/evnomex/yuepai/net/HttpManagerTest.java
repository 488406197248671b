package cn.evnomex.yuepai.net;

import android.app.Activity;
import android.os.Looper;

import cn.evnomex.yuepai.bean.ShareBean;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HttpManager against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private ApiServer server;
    private ActivityController<Activity> screen;
    private final StringBuilder result = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        System.setProperty(HttpManager.BASE_URL, server.url());
        screen = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HttpManager.BASE_URL);
    }

    @Test
    public void beanComesBackFromTheServerWhileTheLoadingDialogShows() throws Exception {
        server.answer("getShareInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"title\":\"t1\",\"shareUrl\":\"u1\"}}");
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        HttpManager.getInstance().getShareInfo(params, wrapper());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await();
        assertEquals("success t1 u1", result.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2", server.sent("getShareInfo").get(0).get("type"));
    }

    @Test
    public void failuresReachOnErrorAndAGoneScreenCancels() throws Exception {
        server.answer("signDay", "{\"state\":4020,\"msg\":\"already signed\"}");
        HttpManager.getInstance().signDay(null, wrapper());
        await();
        assertEquals("error 4020 already signed", result.toString());

        result.setLength(0);
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty(HttpManager.BASE_URL, "http://127.0.0.1:" + deadPort + "/");
        HttpManager.getInstance().signDay(null, wrapper());
        await();
        assertTrue(result.toString(), result.toString().startsWith("error -1 "));

        result.setLength(0);
        System.setProperty(HttpManager.BASE_URL, server.url());
        HttpManager.getInstance().getShareInfo(null, wrapper());
        screen.pause().stop().destroy();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", result.toString());
    }

    private ApiCallbackWrapper<ShareBean> wrapper() {
        return new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean bean) {
                result.append("success ").append(bean.getTitle()).append(' ').append(bean.getShareUrl());
            }

            @Override
            public void onError(int code, String msg) {
                result.append("error ").append(code).append(' ').append(msg);
            }

            @Override
            public void onCancel() {
                result.append("cancel");
            }
        }, screen.get(), true);
    }

    /** Runs the main looper until a result came, for at most 10 seconds. */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && result.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
