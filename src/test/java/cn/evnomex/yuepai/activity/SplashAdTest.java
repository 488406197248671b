package cn.evnomex.yuepai.activity;

import cn.evnomex.yuepai.AppDriver;
import static cn.evnomex.yuepai.Browse.only;
import static cn.evnomex.yuepai.Browse.opened;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.SpUtil;

import android.app.Activity;

import java.io.File;
import java.util.List;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start ad: the home tab caches the shows, the next start shows the "yuepai-loading" one. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private AppDriver app;

    @Before
    public void serve() throws Exception {
        app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/start"));
        SpUtil.put("user_private_agree", "is_agree");
    }

    @After
    public void stop() {
        CacheManager.get(RuntimeEnvironment.getApplication()).remove("mainShow");
        SpUtil.put("user_private_agree", "");
        app.stop();
    }

    @Test
    public void adCountsDownAndOpensItsPageOverTheTabs() throws Exception {
        startTwiceWithAd("\"types\":\"10\",\"params\":{\"link\":\"" + app.server.url() + "ad\"}");
        assertTrue(AppDriver.texts().contains("春季约拍"));
        assertTrue(AppDriver.texts().stream().anyMatch(t -> t.matches("跳过[0-3]s")));
        List<Activity> opened = opened();
        app.tap("ad_iv");
        assertEquals(app.server.url() + "ad", only(opened, WebActivity.class).getIntent().getStringExtra("url"));
        only(opened, NavigationActivity.class);
    }

    @Test
    public void skipGoesOnAndAModelAdOpensTheModel() throws Exception {
        startTwiceWithAd("\"types\":\"15\",\"params\":{\"type\":\"model\",\"modelId\":\"m1\"}");
        app.tap("tv_jump");
        assertEquals(NavigationActivity.class, app.current.getClass());
        launch();
        List<Activity> opened = opened();
        app.tap("ad_iv");
        assertEquals("m1", only(opened, ModelDetailsActivity.class).getIntent().getStringExtra("modelId"));
        only(opened, NavigationActivity.class);
    }

    @Test
    public void skipAfterSignOutAsksForConsentFirst() throws Exception {
        app.server.answer("/getMainShows", "{\"state\":200,\"data\":{\"increment\":0,\"list\":[{\"position\":\"yuepai-loading\","
                + "\"info\":[{\"imagePath\":\"\",\"title\":\"春季约拍\",\"types\":\"10\",\"params\":{\"link\":\"\"}}]}]}}");
        launch();
        app.settle(Duration.ofSeconds(1));
        SpUtil.clear(RuntimeEnvironment.getApplication()); // as signing out in the settings does; the ad cache stays
        launch();
        app.tap("tv_jump");
        assertEquals(SplashActivity.class, app.current.getClass());
        assertTrue(AppDriver.texts().contains("同意"));
    }

    private void startTwiceWithAd(String ad) throws Exception {
        app.server.answer("/getMainShows", "{\"state\":200,\"data\":{\"increment\":0,\"list\":[{\"position\":\"yuepai-loading\","
                + "\"info\":[{\"imagePath\":\"\",\"title\":\"春季约拍\"," + ad + "}]}]}}");
        launch();
        app.settle(Duration.ofSeconds(1));
        launch();
    }

    private void launch() throws Exception {
        app.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }
}
