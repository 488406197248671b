package cn.evnomex.yuepai.activity.mine;

import android.content.Intent;
import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.login.Steps;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Binding WeChat and QQ to the account. */
@RunWith(RobolectricTestRunner.class)
public class Setting_account_bindingActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answer("/getUserInformation", user("y"));
        app.server.answer("/bindAccount", "{\"state\":200,\"msg\":\"\",\"data\":{\"userId\":\"9\",\"noPhone\":\"0\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), Setting_account_bindingActivity.class));
    }

    @After
    public void stop() {
        Tencent.setAccount(null, null);
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
        app.stop();
    }

    @Test
    public void weChatAndQqGetBound() throws Exception {
        assertTrue(AppDriver.texts().contains("138***45678"));
        assertEquals("  绑定", ((TextView) app.current.findViewById(R.id.bind_wx_btn)).getText().toString());
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-1", "name", "小微", "iconurl", "", "gender", "男"));
        app.server.answer("/getUserInformation", user("yw"));
        app.tap("bind_wx_btn");
        assertEquals(Map.of("phone", "13812345678", "bindType", "w", "bindValue", "wx-1"), app.server.sent("/bindAccount").get(0));
        assertEquals("已绑定", ((TextView) app.current.findViewById(R.id.bind_wx_btn)).getText().toString());
        assertTrue(!app.current.findViewById(R.id.bind_wx_btn).isEnabled());

        Tencent.setAccount(new JSONObject("{\"openid\":\"qq-1\",\"access_token\":\"t\",\"expires_in\":\"7776000\"}"),
                new JSONObject("{\"nickname\":\"阿青\"}"));
        app.server.answer("/getUserInformation", user("ywq"));
        app.tap("bind_qq_btn");
        assertEquals(Map.of("phone", "13812345678", "bindType", "q", "bindValue", "qq-1"), app.server.sent("/bindAccount").get(1));
        assertEquals("已绑定", ((TextView) app.current.findViewById(R.id.bind_qq_btn)).getText().toString());
    }

    @Test
    public void aRefusedOrCancelledBindChangesNothing() throws Exception {
        app.tap("bind_wx_btn");
        assertEquals("取消登陆", Steps.toast());
        app.server.answer("/bindAccount", "{\"state\":400,\"msg\":\"该微信已绑定其他账号\",\"data\":null}");
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-1", "name", "小微", "iconurl", "", "gender", "男"));
        app.tap("bind_wx_btn");
        assertEquals("该微信已绑定其他账号", Steps.toast());
        assertEquals("  绑定", ((TextView) app.current.findViewById(R.id.bind_wx_btn)).getText().toString());
    }

    static String user(String bindStr) {
        return "{\"state\":200,\"msg\":\"\",\"data\":{\"isAdd\":\"\",\"nickName\":\"小雅\",\"code\":\"\",\"bindStr\":\"" + bindStr
                + "\",\"broker\":\"\",\"phone\":\"13812345678\",\"sex\":\"2\",\"avatar\":\"\",\"birthDay\":\"2000-01-01\","
                + "\"cityId\":\"110100\",\"integral\":\"0\",\"customStr\":\"\",\"menu\":[],\"uid\":\"20\",\"height\":\"\","
                + "\"weight\":\"\",\"sign\":\"\",\"cupStr\":\"\",\"cup\":\"\",\"career\":\"\",\"careerStr\":\"\",\"custom\":{\"a\":\"\"}}}";
    }
}
