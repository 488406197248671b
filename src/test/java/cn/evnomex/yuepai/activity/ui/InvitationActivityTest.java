package cn.evnomex.yuepai.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Binding a broker's invitation code, as the mine tab opens it (the code is then mandatory). */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {
    private AppDriver app;
    private Activity screen;

    @Before
    public void open() throws Exception {
        app = new AppDriver();
        screen = app.start(new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class).putExtra("flag", true));
    }

    @After
    public void stop() {
        app.stop();
    }

    private void submit(String code) throws Exception {
        ((EditText) screen.findViewById(R.id.invitation)).setText(code);
        app.tap("commit");
    }

    @Test
    public void aCodeIsBoundAndTheScreenCloses() throws Exception {
        app.server.answer("/bindBroker", "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}");
        submit(" B123 ");
        assertEquals("B123", app.server.sent("/bindBroker").get(0).get("brokerId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noCodeIsNotSentAndARefusalKeepsTheScreen() throws Exception {
        submit("  ");
        assertEquals("请输入验证码", Steps.toast());
        assertTrue(app.server.sent("/bindBroker").isEmpty());

        app.server.answer("/bindBroker", "{\"state\":500,\"msg\":\"邀请码不存在\",\"data\":{}}");
        submit("X0");
        assertEquals("邀请码不存在", Steps.toast());
        assertFalse(screen.isFinishing());
    }
}
