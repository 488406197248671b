package cn.evnomex.yuepai.activity.login;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.util.SpUtil;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Logging in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/start"));
        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void phoneLoginSavesTheUserAndOpensTheTabs() throws Exception {
        app.server.answer("/login", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"9\",\"noPhone\":\"0\"}}");
        Steps.type(app, "login_et_phone", "13800001111");
        Steps.type(app, "login_et_password", "secret77");
        app.tap("btn_login");
        assertEquals(Map.of("bindType", "y", "bindValue", "13800001111", "passWord", "secret77"),
                app.server.sent("/login").get(0));
        assertEquals("9", SpUtil.get("user_id", ""));
        assertEquals(NavigationActivity.class, app.current.getClass());
    }

    @Test
    public void wrongInputIsRefusedBeforeAnyCall() throws Exception {
        Steps.type(app, "login_et_phone", "2380000111");
        Steps.type(app, "login_et_password", "secret77");
        app.tap("btn_login");
        assertEquals("请输入正确的手机号码", Steps.toast());
        Steps.type(app, "login_et_phone", "13800001111");
        Steps.type(app, "login_et_password", "");
        app.tap("btn_login");
        assertEquals("请输入密码", Steps.toast());
        Steps.type(app, "login_et_password", "123456");
        app.tap("btn_login");
        assertEquals("请输入正确密码", Steps.toast());
        assertTrue(app.server.sent("/login").isEmpty());
    }

    @Test
    public void aRefusalShowsTheServersWordAndStays() throws Exception {
        app.server.answer("/login", "{\"state\":401,\"msg\":\"密码错误\",\"data\":null}");
        Steps.type(app, "login_et_phone", "13800001111");
        Steps.type(app, "login_et_password", "secret77");
        app.tap("btn_login");
        assertEquals("密码错误", Steps.toast());
        assertEquals(LoginActivity.class, app.current.getClass());
        assertEquals("", SpUtil.get("user_id", ""));
    }
}
