package cn.evnomex.yuepai.activity.mine;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.activity.ChangePhoneNumberActivity;
import cn.evnomex.yuepai.activity.login.Steps;
import cn.evnomex.yuepai.util.SpUtil;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the password, and changing or binding the phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void thePasswordChanges() throws Exception {
        app.server.answer("/changePassword", "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        Steps.type(app, "et_password_old", "oldpass77");
        Steps.type(app, "et_password_new", "newpass77");
        Steps.type(app, "et_password_confirm", "newpass77");
        app.tap("tv_confirm");
        assertEquals(Map.of("oldPwd", "oldpass77", "passWord", "newpass77"), app.server.sent("/changePassword").get(0));
        assertEquals("修改成功", Steps.toast());
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aChangeNeedsEveryFieldMatchingAndTheRightOldPassword() throws Exception {
        app.server.answer("/changePassword", "{\"state\":400,\"msg\":\"旧密码错误\",\"data\":null}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        app.tap("tv_confirm");
        assertEquals("请输入旧密码", Steps.toast());
        Steps.type(app, "et_password_old", "oldpass77");
        app.tap("tv_confirm");
        assertEquals("请输入新密码", Steps.toast());
        Steps.type(app, "et_password_new", "newpass77");
        app.tap("tv_confirm");
        assertEquals("请确认密码", Steps.toast());
        Steps.type(app, "et_password_confirm", "newpass78");
        app.tap("tv_confirm");
        assertEquals("密码不一致", Steps.toast());
        assertTrue(app.server.sent("/changePassword").isEmpty());
        Steps.type(app, "et_password_confirm", "newpass77");
        app.tap("tv_confirm");
        assertEquals("旧密码错误", Steps.toast());
        assertTrue(!app.current.isFinishing());
    }

    @Test
    public void aPhoneIsBoundByCode() throws Exception {
        app.server.answer("/getVerificationCode", "{\"state\":200,\"msg\":\"\",\"data\":{\"existId\":\"\",\"sendSms\":true}}");
        app.server.answer("/bindAccount", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"9\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), ChangePhoneNumberActivity.class));
        Steps.type(app, "et_phone", "13800002222");
        app.tap("btn_get_verification_code");
        assertEquals(Map.of("sendType", "bind", "phone", "13800002222"), app.server.sent("/getVerificationCode").get(0));
        assertTrue(AppDriver.texts().contains("59秒后重新获取"));
        Steps.type(app, "et_verification_code", "4321");
        Steps.type(app, "password", "secret77");
        app.tap("btn_bind_phone_number");
        assertEquals(Map.of("phone", "13800002222", "codes", "4321", "sendType", "", "passWord", "secret77"),
                app.server.sent("/bindAccount").get(0));
        assertEquals("9", SpUtil.get("user_id", ""));
        assertTrue(app.current.isFinishing());
    }
}
