package cn.evnomex.yuepai.activity;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.util.SpUtil;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The native start: the privacy sheet on a first start, then the tab host on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AppDriver app;

    @Before
    public void serveHome() throws Exception {
        app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/start"));
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void consentOpensTheHomeTabAndIsKept() throws Exception {
        startApp();
        assertTrue(AppDriver.texts().contains("同意"));
        app.tap("agressBtn");
        assertEquals(NavigationActivity.class, app.current.getClass());
        assertEquals("is_agree", SpUtil.get("user_private_agree", ""));
        assertTrue(AppDriver.texts().containsAll(List.of("推荐", "小雅", "首页")));

        startApp();
        assertEquals(NavigationActivity.class, app.current.getClass());
    }

    @Test
    public void refusingClosesTheApp() throws Exception {
        startApp();
        app.tap("notBtn");
        assertTrue(app.current.isFinishing());
        assertFalse(AppDriver.texts().contains("首页"));
        assertEquals("", SpUtil.get("user_private_agree", ""));
    }

    /** Starts the launcher and lets its one-second countdown run out. */
    private void startApp() throws Exception {
        app.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        app.settle(Duration.ofSeconds(2));
    }

}
