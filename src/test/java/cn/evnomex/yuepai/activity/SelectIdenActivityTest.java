package cn.evnomex.yuepai.activity;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.login.Steps;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.util.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The purpose questionnaire: a welcome purpose goes on, an unwelcome one is turned away. */
@RunWith(RobolectricTestRunner.class)
public class SelectIdenActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        String step = "{\"identity\":1,\"permission\":\"拍写真,交流摄影\",\"disapproval\":\"约会\"}";
        app.server.answer("/getLoadingIntro", "{\"state\":200,\"msg\":\"\",\"data\":{\"list\":[" + step + "," + step + "," + step + "]}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), SelectIdenActivity.class).putExtra("flag", "1"));
    }

    @After
    public void stop() {
        PaiApplication.userId = "";
        app.stop();
    }

    @Test
    public void aWelcomePurposeGoesOnToTheInvitation() throws Exception {
        assertTrue(AppDriver.texts().contains("您约拍模特的初衷是什么？"));
        app.tapText("交流摄影");
        app.tap("ll_next");
        assertEquals("1", PaiApplication.userId);
        assertEquals("1", CacheManager.get(RuntimeEnvironment.getApplication()).getString("identity"));
        assertEquals(InvitationActivity.class, app.current.getClass());
        app.tapText("跳过");
        assertEquals(NavigationActivity.class, app.current.getClass());
    }

    @Test
    public void anUnwelcomePurposeIsWarnedOff() throws Exception {
        app.tapText("约会");
        app.tap("ll_next");
        app.tapText("点错了");
        assertEquals(SelectIdenActivity.class, app.current.getClass());
        app.tap("ll_next");
        app.tapText("走就走");
        assertTrue(app.current.isFinishing());
        assertEquals("", PaiApplication.userId);
    }
}
