package cn.evnomex.yuepai.activity.mine;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.login.Steps;
import cn.evnomex.yuepai.util.SpUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings: cache, logging out, about us, feedback, cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final String REPORTED = "{\"state\":200,\"msg\":\"\",\"data\":{\"oppositeId\":\"\",\"option\":\"\","
            + "\"title\":\"\",\"content\":\"\",\"imagePath\":\"\"}}";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/start"));
        app.server.answer("/report", REPORTED);
        SpUtil.put("user_id", "9");
    }

    @After
    public void stop() {
        PaiApplication.nickname = "";
        app.stop();
    }

    @Test
    public void theCacheIsClearedOnceAndLoggingOutLeadsToLogin() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.cache");
        Files.write(cached.toPath(), new byte[4096]);
        start();
        app.tap("rl_clear_cache");
        assertEquals("清理完成", Steps.toast());
        assertFalse(cached.exists());
        app.tap("rl_clear_cache");
        assertEquals("无缓存", Steps.toast());

        app.tap("rl_exit");
        app.tapText("离开");
        assertEquals("", SpUtil.get("user_id", ""));
        // The tab host and the login landing over it are both open.
        assertTrue(AppDriver.texts().containsAll(java.util.List.of("首页", "注册")));
    }

    @Test
    public void anEmptyCacheIsNotCleared() throws Exception {
        start();
        app.tap("rl_clear_cache");
        assertEquals("无缓存", Steps.toast());
    }

    @Test
    public void aboutUsOpensTheAgreementPages() throws Exception {
        start();
        app.tap("rl_about_us");
        assertEquals(Setting_about_usActivity.class, app.current.getClass());
        app.tap("userProtocol");
        assertEquals(WebActivity.class, app.current.getClass());
        assertEquals("http://t.studio.example/ypprotocol", app.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        start();
        app.tap("rl_opinion_feedback");
        Steps.type(app, "et_feedback", " 加载太慢 ");
        app.tap("tv_submit");
        assertEquals(Map.of("content", "加载太慢"), app.server.sent("/report").get(0));
        app.tapText("好的");
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void cancellingTheAccountIsOfferedOnlyToItsChannelAndNeedsAReason() throws Exception {
        start();
        assertFalse(app.current.findViewById(cn.evnomex.yuepai.R.id.rl_logout).isShown());
        PaiApplication.nickname = "1";
        start();
        app.tap("rl_logout");
        app.tap("tv_submit");
        assertEquals("请输入内容", Steps.toast());
        Steps.type(app, "et_logout", "不再使用");
        app.tap("tv_submit");
        assertEquals(Map.of("content", "不再使用", "type", "logoff"), app.server.sent("/report").get(0));
        assertEquals("提交成功，我们将尽快审核您的账号注销申请", Steps.toast());
        assertTrue(app.current.isFinishing());
    }

    private void start() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }
}
