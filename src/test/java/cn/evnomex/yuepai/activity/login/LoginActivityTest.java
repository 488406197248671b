package cn.evnomex.yuepai.activity.login;

import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.BindPhoneNumberActivity;
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromThirdPartyRegisterActivity;
import cn.evnomex.yuepai.util.SpUtil;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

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
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/start"));
        // A phone with QQ and WeChat, so that their sign-in buttons show.
        for (String name : new String[] {"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void stop() {
        Tencent.setAccount(null, null);
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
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

    @Test
    public void aKnownQqAccountLogsIn() throws Exception {
        Tencent.setAccount(new JSONObject("{\"openid\":\"qq-1\",\"access_token\":\"t\",\"expires_in\":\"7776000\"}"),
                new JSONObject("{\"nickname\":\"阿青\",\"gender\":\"女\"}"));
        app.server.answer("/login", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"9\",\"noPhone\":\"0\"}}");
        app.tap("ib_QQ_sign");
        assertEquals(Map.of("bindType", "q", "bindValue", "qq-1", "unionId", ""), app.server.sent("/login").get(0));
        assertEquals("9", SpUtil.get("user_id", ""));
        assertEquals(NavigationActivity.class, app.current.getClass());
    }

    @Test
    public void anUnknownWechatAccountBindsAPhoneThenCompletesTheProfile() throws Exception {
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-1", "name", "小微", "unionid", "u-1",
                "iconurl", "", "gender", "男"));
        app.server.answer("/login", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"\",\"noPhone\":\"1\"}}");
        app.server.answer("/sendVerifyCode", "{\"state\":200,\"msg\":\"\",\"data\":{\"existId\":\"\",\"sendSms\":true}}");
        app.server.answer("/bindThirdParty", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"12\",\"noPhone\":\"0\"}}");
        app.tap("ib_wechat_sign");
        assertEquals(Map.of("bindType", "w", "bindValue", "wx-1", "unionId", "u-1"), app.server.sent("/login").get(0));
        android.app.Activity bind = app.current;
        assertEquals(BindPhoneNumberActivity.class, bind.getClass());

        Steps.type(app, "et_phone", "13800001111");
        app.tap("btn_get_verification_code");
        assertEquals(Map.of("sendType", "reverse", "bindType", "w", "phone", "13800001111"),
                app.server.sent("/sendVerifyCode").get(0));
        assertTrue(AppDriver.texts().contains("59秒后重新获取"));

        app.tap("btn_bind_phone_number");
        app.tapText("同意");
        Steps.giveBack(app, bind);
        app.tap("mode_ll");
        app.tap("cb_user_protocol");
        Steps.type(app, "et_verification_code", "4321");
        app.tap("btn_bind_phone_number");
        app.tapText("确认身份");
        assertEquals(Map.of("phone", "13800001111", "codes", "4321", "bindType", "w", "code", "", "sendType", "reverse",
                "identity", "2", "bindValue", "wx-1", "unionId", "u-1"), app.server.sent("/bindThirdParty").get(0));
        assertEquals("12", SpUtil.get("user_id", ""));
        assertEquals(CompleteFromThirdPartyRegisterActivity.class, app.current.getClass());
        assertTrue(AppDriver.texts().contains("小微"));
    }
}
