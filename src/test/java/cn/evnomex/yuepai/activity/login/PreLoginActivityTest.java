package cn.evnomex.yuepai.activity.login;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Main2Activity;
import cn.evnomex.yuepai.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The login landing: to login, to the role choice before registering, to the agreement. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginActivityTest {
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
    public void landingLeadsToLoginRegisterAndAgreement() throws Exception {
        start();
        app.tap("login_btn");
        assertEquals(LoginActivity.class, app.current.getClass());

        start();
        app.tap("rigester");
        assertEquals(WelcomeActivity.class, app.current.getClass());
        app.tap("moteLayout");
        assertTrue(AppDriver.texts().contains("您当前选择的是模特身份，确认后身份不可更改哦~"));
        app.tapText("确认身份");
        assertEquals(RegisterActivity.class, app.current.getClass());
        assertEquals("2", app.current.getIntent().getStringExtra("flag"));

        start();
        app.tap("protocol");
        assertEquals(Main2Activity.class, app.current.getClass());
        assertEquals("http://t.example/ypprotocol?agree=1", app.current.getIntent().getStringExtra("url"));
    }

    private void start() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), PreLoginActivity.class));
    }
}
