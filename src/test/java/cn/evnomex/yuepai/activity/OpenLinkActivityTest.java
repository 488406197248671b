package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.widget.EditText;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Direct contact: turned on with a WeChat id, or off. */
@RunWith(RobolectricTestRunner.class)
public class OpenLinkActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answer("/updateOpenLink", "{\"state\":200,\"msg\":\"\",\"data\":{}}");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void openingSendsTheWechatId() throws Exception {
        start("-1", "");
        assertTrue(AppDriver.texts().contains("确认开通"));
        ((EditText) app.current.findViewById(R.id.wechatEdit)).setText("wx123");
        app.tap("sureBtn");
        assertEquals(Map.of("wechatId", "wx123", "publics", "1"), app.server.sent("/updateOpenLink").get(0));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void closingSendsMinusOneAndSureNeedsAnId() throws Exception {
        start("1", "wx9");
        assertTrue(AppDriver.texts().containsAll(java.util.List.of("确认关闭", "wx9")));
        app.tap("openBtn");
        assertEquals(Map.of("wechatId", "wx9", "publics", "-1"), app.server.sent("/updateOpenLink").get(0));

        start("1", "");
        app.tap("sureBtn");
        assertEquals("请输入您的微信号", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current.isFinishing());
        assertEquals(1, app.server.sent("/updateOpenLink").size());
    }

    private void start(String publics, String wechatId) throws Exception {
        app.server.answer("/getUserInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"publics\":\"" + publics
                + "\",\"wechatId\":\"" + wechatId + "\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), OpenLinkActivity.class));
    }
}
