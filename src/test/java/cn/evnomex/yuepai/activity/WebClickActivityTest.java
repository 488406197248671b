package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ui.CreatePicActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free coins by sharing: the page's console message opens the share popup. */
@RunWith(RobolectricTestRunner.class)
public class WebClickActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        Browse.stop(app);
    }

    private void pageLogs(String title) throws Exception {
        app = Browse.start(server -> server.answer("/getShareInfo", "{\"state\":200,\"data\":{\"openUrl\":\"/pages/w\","
                + "\"shareUrl\":\"http://127.0.0.1:1/w\",\"shareImg\":\"\",\"watermark\":\"\",\"title\":\"" + title + "\",\"describe\":\"\"}}"));
        app.start(new Intent(app.current, WebClickActivity.class).putExtra("url", "http://127.0.0.1:1/shareworks").putExtra("title", "免费获取"));
        WebView page = app.current.findViewById(R.id.webView);
        shadowOf(page).getWebChromeClient().onConsoleMessage(new ConsoleMessage("tap", "", 1, ConsoleMessage.MessageLevel.LOG));
        app.settle(Duration.ofSeconds(1));
        assertEquals(Map.of("from", "works", "shared", ""), app.server.sent("/getShareInfo").get(0));
    }

    @Test
    public void sharesTheMiniProgramAndReportsIt() throws Exception {
        pageLogs("领萌币");
        assertTrue(AppDriver.texts().contains("免费获取"));
        app.tapText("微信");
        assertEquals(Map.of("from", "works", "shared", "1"), app.server.sent("/getShareInfo").get(1));
    }

    @Test
    public void withoutATitleItOpensPublishing() throws Exception {
        pageLogs("");
        app.tapText("微信");
        assertEquals(CreatePicActivity.class, app.current.getClass());
    }
}
