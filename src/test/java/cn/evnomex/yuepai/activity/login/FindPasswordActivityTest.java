package cn.evnomex.yuepai.activity.login;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Resetting a forgotten password by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.start(new Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class));
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aCodeResetsThePasswordAndLeadsToLogin() throws Exception {
        app.server.answer("/sendVerifyCode", "{\"state\":200,\"msg\":\"\",\"data\":{\"existId\":\"31\",\"sendSms\":true}}");
        app.server.answer("/resetPassword", "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}");
        Steps.type(app, "phone", "13800001111");
        app.tap("get_verification_code");
        assertEquals(Map.of("sendType", "find", "phone", "13800001111"), app.server.sent("/sendVerifyCode").get(0));
        assertTrue(AppDriver.texts().contains("59秒后重新获取"));
        Steps.type(app, "verification_code", "4321");
        Steps.type(app, "password", "newpass77");
        app.tap("btn_commit");
        assertEquals(Map.of("phone", "13800001111", "userId", "31", "passWord", "newpass77", "codes", "4321"),
                app.server.sent("/resetPassword").get(0));
        assertEquals("密码修改成功", Steps.toast());
        assertEquals(LoginActivity.class, app.current.getClass());
    }

    @Test
    public void resettingNeedsAPhonePasswordAndTheRightCode() throws Exception {
        app.server.answer("/sendVerifyCode", "{\"state\":404,\"msg\":\"该手机号未注册\",\"data\":null}");
        app.server.answer("/resetPassword", "{\"state\":400,\"msg\":\"验证码错误\",\"data\":null}");
        Steps.type(app, "phone", "13800001111");
        app.tap("get_verification_code");
        assertEquals("该手机号未注册", Steps.toast());
        Steps.type(app, "phone", "1380000111");
        app.tap("btn_commit");
        assertEquals("请输入正确的手机号码", Steps.toast());
        Steps.type(app, "phone", "13800001111");
        app.tap("btn_commit");
        assertEquals("请输入密码", Steps.toast());
        Steps.type(app, "password", "newpass77");
        app.tap("btn_commit");
        assertEquals("请输入验证码", Steps.toast());
        Steps.type(app, "verification_code", "0000");
        app.tap("btn_commit");
        assertEquals("验证码错误", Steps.toast());
        assertEquals(FindPasswordActivity.class, app.current.getClass());
    }
}
