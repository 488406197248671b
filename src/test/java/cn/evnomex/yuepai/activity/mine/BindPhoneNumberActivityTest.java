package cn.evnomex.yuepai.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.login.Steps;
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromThirdPartyRegisterActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.bean.LoginCompleteBean;
import cn.evnomex.yuepai.enums.BindType;
import cn.evnomex.yuepai.util.SpUtil;

import com.luck.picture.lib.PictureSelector;

import java.time.Duration;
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

/** Binding a phone after a QQ or WeChat sign-in: the code, its countdown, the three binds, the role's next screen. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumberActivityTest {
    private static final String OK_CODE = "{\"state\":200,\"msg\":\"\",\"data\":{\"existId\":\"%s\",\"sendSms\":true}}";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        PaiApplication.userId = "";
        PictureSelector.offer();
        app.stop();
    }

    @Test
    public void aPhoneWithAnAccountBindsToItAfterTheCountdownRunsOut() throws Exception {
        app.server.answer("/sendVerifyCode", String.format(OK_CODE, "7"));
        app.server.answer("/bindWithUserId", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"7\",\"noPhone\":\"0\"}}");
        start(null);
        Steps.type(app, "et_phone", "13800001111");
        app.tap("btn_get_verification_code");
        Button send = app.current.findViewById(R.id.btn_get_verification_code);
        assertTrue(!send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        bind("1234");
        assertEquals(Map.of("phone", "13800001111", "codes", "1234", "bindType", "q", "userId", "7", "bindValue", "qq-1"),
                app.server.sent("/bindWithUserId").get(0));
        assertEquals("7", SpUtil.get("user_id", ""));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aQqSignUpCompletesTheProfileThenGoesOnToTheRolesScreen() throws Exception {
        app.server.answer("/bindThirdParty", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"8\",\"noPhone\":\"0\"}}");
        app.server.answer("/updateUserInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        start(null);
        Steps.type(app, "et_phone", "13800001111");
        bind("1234");
        Steps.uploadAvatar(app, Steps.picture(false));
        app.tap("ll_sex");
        app.tapText("确定");
        Steps.birthdayAndArea(app);
        app.tap("tv_right");
        app.tapText("确认");
        assertEquals(InvitationActivity.class, app.current.getClass());
    }

    @Test
    public void aSignedUpAccountWithoutPhoneBindsAsNew() throws Exception {
        app.server.answer("/sendVerifyCode", String.format(OK_CODE, ""));
        app.server.answer("/bindNewAccount", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"5\"}}");
        start("5");
        Steps.type(app, "et_phone", "13800001111");
        app.tap("btn_get_verification_code");
        assertEquals(Map.of("sendType", "bind", "phone", "13800001111"), app.server.sent("/sendVerifyCode").get(0));
        bind("1234");
        assertEquals(Map.of("phone", "13800001111", "codes", "1234", "sendType", "", "identity", "1", "userId", "5"),
                app.server.sent("/bindNewAccount").get(0));
        assertEquals(CompleteFromThirdPartyRegisterActivity.class, app.current.getClass());
    }

    @Test
    public void bindingNeedsIdentityTickAndARightCode() throws Exception {
        app.server.answer("/bindThirdParty", "{\"state\":400,\"msg\":\"验证码错误\",\"data\":null}");
        start(null);
        Steps.type(app, "et_phone", "1380000111");
        app.tap("btn_get_verification_code");
        assertEquals("请输入正确的手机号码", Steps.toast());
        Steps.type(app, "et_phone", "13800001111");
        agreeToTerms();
        app.tap("btn_bind_phone_number");
        assertEquals("请选择身份", Steps.toast());
        app.tap("canmer_ll");
        Steps.type(app, "et_verification_code", "9999");
        app.tap("btn_bind_phone_number");
        app.tapText("确认身份");
        assertEquals("请勾选用户协议", Steps.toast());
        app.tap("cb_user_protocol");
        app.tap("btn_bind_phone_number");
        app.tapText("确认身份");
        assertEquals("验证码错误", Steps.toast());
        assertEquals(BindPhoneNumberActivity.class, app.current.getClass());
        assertEquals("", SpUtil.get("user_id", ""));
    }

    /** Taps bind, which first asks to agree to the terms, and agrees. */
    private void agreeToTerms() throws Exception {
        android.app.Activity bind = app.current;
        app.tap("btn_bind_phone_number");
        app.tapText("同意");
        Steps.giveBack(app, bind);
    }

    /** Agrees to the terms, picks the photographer role, ticks the box and binds with the code. */
    private void bind(String code) throws Exception {
        agreeToTerms();
        app.tap("canmer_ll");
        app.tap("cb_user_protocol");
        Steps.type(app, "et_verification_code", code);
        app.tap("btn_bind_phone_number");
        app.tapText("确认身份");
    }

    private void start(String userId) throws Exception {
        LoginCompleteBean bean = new LoginCompleteBean();
        bean.setBindType(BindType.QQ);
        bean.setOpenId("qq-1");
        bean.setUnionid("");
        bean.setNickname("阿青");
        bean.setUrl("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneNumberActivity.class).putExtra("bean", bean);
        if (userId != null) {
            intent.putExtra("UserID", userId);
        }
        app.start(intent);
    }
}
