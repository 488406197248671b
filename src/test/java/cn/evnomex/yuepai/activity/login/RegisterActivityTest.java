package cn.evnomex.yuepai.activity.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.mine.ApplyMangerActivity;
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromPhoneRegisterActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.util.SpUtil;

import com.luck.picture.lib.PictureSelector;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering by phone for a role, completing the profile, then the role's next screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest {
    /** The user the server holds right after registering: only the nickname is set. */
    static final String NEW_USER = "{\"state\":200,\"msg\":\"\",\"data\":{\"isAdd\":\"\",\"nickName\":\"小雅\",\"code\":\"\","
            + "\"bindStr\":\"\",\"broker\":\"\",\"phone\":\"13800001111\",\"avatar\":\"\",\"integral\":\"0\",\"customStr\":\"\","
            + "\"menu\":[],\"uid\":\"20\",\"height\":\"\",\"weight\":\"\",\"sign\":\"\",\"cupStr\":\"\",\"cup\":\"\",\"career\":\"\","
            + "\"careerStr\":\"\",\"custom\":{\"a\":\"\"}}}";
    private static final String OK = "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answer("/getUserInfo", NEW_USER);
        app.server.answer("/updateUserInfo", OK);
        Application host = RuntimeEnvironment.getApplication();
        shadowOf(host).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        Browse.signOut();
        PictureSelector.offer();
        app.stop();
    }

    @Test
    public void aModelRegistersCompletesTheProfileAndApplies() throws Exception {
        app.server.answer("/getVerificationCode", "{\"state\":200,\"msg\":\"\",\"data\":{\"existId\":\"\",\"sendSms\":true}}");
        app.server.answer("/register", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"20\",\"noPhone\":\"0\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", "2"));
        Steps.type(app, "et_phone", "13800001111");
        app.tap("btn_get_verification_code");
        assertEquals(Map.of("sendType", "reg", "phone", "13800001111"), app.server.sent("/getVerificationCode").get(0));
        Steps.type(app, "et_password", "secret77");
        Steps.type(app, "et_verification_code", "4321");
        app.tap("btn_register");
        assertEquals(Map.of("phone", "13800001111", "passWord", "secret77", "code", "", "bindType", "y", "identity", "2",
                "sendType", "reg", "codes", "4321"), app.server.sent("/register").get(0));
        assertEquals("20", SpUtil.get("user_id", ""));
        assertEquals(CompleteFromPhoneRegisterActivity.class, app.current.getClass());

        Steps.uploadAvatar(app, Steps.picture(false));
        assertTrue(app.server.sent("/updateUserInfo").get(0).get("avatar").startsWith("avatar"));
        Steps.birthdayAndArea(app);
        app.tap("ll_occupation");
        app.tapText("确定");
        app.tap("tv_right");
        List<Map<String, String>> sent = app.server.sent("/updateUserInfo");
        Map<String, String> saved = sent.get(sent.size() - 1);
        assertEquals("小雅", saved.get("nickName"));
        assertEquals("110100", saved.get("cityId"));
        assertEquals("模特", saved.get("career"));
        assertTrue(saved.get("avatar").length() > 0);
        assertEquals(ModelApplyAdmissionActivity.class, app.current.getClass());
        assertTrue(app.current.getIntent().getBooleanExtra("entrance", false));
    }

    @Test
    public void photographersAndBrokersGoOnToTheirOwnScreens() throws Exception {
        app.server.answer("/getUserInfo", NEW_USER.replace("\"avatar\"", "\"birthDay\":\"2000-01-01\",\"cityId\":\"110100\",\"avatar\""));
        for (String role : new String[]{"1", "3"}) {
            complete(role);
            app.tap("tv_right");
            assertEquals("请选择性别", Steps.toast());
            app.tap("ll_sex");
            app.tapText("确定");
            app.tap("tv_right");
            app.tapText("确认");
            assertEquals(role.equals("1") ? InvitationActivity.class : ApplyMangerActivity.class, app.current.getClass());
        }
    }

    @Test
    public void registeringNeedsAPasswordAndTheRightCode() throws Exception {
        app.server.answer("/register", "{\"state\":400,\"msg\":\"验证码错误\",\"data\":null}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", "1"));
        Steps.type(app, "et_phone", "23800001111");
        app.tap("btn_register");
        assertEquals("请输入正确的手机号码", Steps.toast());
        Steps.type(app, "et_phone", "13800001111");
        app.tap("btn_register");
        assertEquals("请输入密码", Steps.toast());
        Steps.type(app, "et_password", "secret77");
        app.tap("btn_register");
        assertEquals("请输入验证码", Steps.toast());
        Steps.type(app, "et_verification_code", "0000");
        app.tap("btn_register");
        assertEquals("验证码错误", Steps.toast());
        assertEquals(RegisterActivity.class, app.current.getClass());
        assertEquals("", PaiApplication.userId);
    }

    @Test
    public void aShortPhoneNumberIsRefused() throws Exception {
        app.server.answer("/register", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"20\",\"noPhone\":\"0\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", "1"));
        Steps.type(app, "et_phone", "1380000");
        Steps.type(app, "et_password", "secret77");
        Steps.type(app, "et_verification_code", "4321");
        app.tap("btn_register");
        assertEquals("请输入正确的手机号码", Steps.toast());
        assertTrue(app.server.sent("/register").isEmpty());
    }

    @Test
    public void anAvatarHoldingAQrCodeIsRefused() throws Exception {
        Browse.signIn(app, "2", "", "");
        app.start(new Intent(RuntimeEnvironment.getApplication(), CompleteFromPhoneRegisterActivity.class));
        Steps.uploadAvatar(app, Steps.picture(true));
        assertEquals("上传失败，照片内含有二维码", Steps.toast());
        assertTrue(app.server.sent("/updateUserInfo").isEmpty());
        app.tap("tv_right");
        assertEquals("上传失败，请重新选择头像上传", Steps.toast());
    }

    /** Opens profile completion for a role, as registering leaves it, with an avatar uploaded. */
    private void complete(String role) throws Exception {
        Browse.signIn(app, role, "", "");
        app.start(new Intent(RuntimeEnvironment.getApplication(), CompleteFromPhoneRegisterActivity.class));
        Steps.uploadAvatar(app, Steps.picture(false));
    }
}
