package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.util.SpUtil;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen: its share button, and the page's JS bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String SHARE = "{\"state\":200,\"data\":{\"openUrl\":\"/free\",\"shareUrl\":\"http://127.0.0.1:1/f\","
            + "\"shareImg\":\"\",\"watermark\":\"\",\"title\":\"助力\",\"describe\":\"\",\"list\":[]}}";
    private AppDriver app;

    @After
    public void stop() {
        Browse.stop(app);
    }

    private WebActivity open(String url) throws Exception {
        app = Browse.start(server -> server.answer("/requestShare", SHARE));
        return (WebActivity) app.start(new Intent(app.current, WebActivity.class).putExtra("url", url));
    }

    @Test
    public void sharesAPageAndReportsTheShare() throws Exception {
        open("http://127.0.0.1:1/share/page");
        app.tap("ib_right");
        app.tapText("朋友圈");
        assertEquals(Map.of("from", "", "shared", "1"), app.server.sent("/requestShare").get(0));
    }

    @Test
    public void aBannersSharePageReportsTheShareAsFromTheBanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app = Browse.start(server -> {
            server.answer("/getMainShows", "{\"state\":200,\"data\":{\"increment\":0,\"list\":[{\"position\":\"yuepai-main\","
                    + "\"info\":[{\"imagePath\":\"\",\"title\":\"\",\"types\":\"11\",\"params\":{\"from\":\"home\"}}]}]}}");
            server.answer("/getShareInfo", SHARE.replace("/free", "http://127.0.0.1:1/share/h"));
            server.answer("/requestShare", SHARE);
        });
        ((ViewGroup) ((ViewGroup) app.current.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        app.settle(java.time.Duration.ofSeconds(1));
        app.tap("ib_right");
        app.tapText("朋友圈");
        assertEquals(Map.of("from", "home", "shared", "1"), app.server.sent("/requestShare").get(0));
    }

    @Test
    public void thePageSharesForFreeInvitesAndAsksForLogin() throws Exception {
        WebActivity web = open("http://127.0.0.1:1/page");
        web.share("m1", "t1");
        app.settle(java.time.Duration.ofSeconds(1));
        assertEquals(Map.of("from", "free", "targetId", "t1", "modelId", "m1"), app.server.sent("/requestShare").get(0));
        app.tapText("微信");

        web.invite("", "m2");
        app.settle(java.time.Duration.ofMillis(500));
        assertEquals("m2", app.current.getIntent().getStringExtra("targetId"));
        app.current = web;

        assertEquals("u1", web.getUserID("1"));
        SpUtil.put("user_id", "");
        assertEquals("", web.getUserID("1"));
        app.settle(java.time.Duration.ofMillis(500));
        assertEquals(PreLoginActivity.class, app.current.getClass());
    }

    @Test
    public void aLinkToAnotherSiteIsNotOpenedInThePage() throws Exception {
        WebActivity web = open("http://127.0.0.1:1/page");
        WebView view = web.findViewById(R.id.webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.shouldOverrideUrlLoading(view, "http://other.example/x");
        assertEquals("http://127.0.0.1:1/page", shadowOf(view).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(view, "http://127.0.0.1:1/next");
        assertEquals("http://127.0.0.1:1/next", shadowOf(view).getLastLoadedUrl());
    }
}
