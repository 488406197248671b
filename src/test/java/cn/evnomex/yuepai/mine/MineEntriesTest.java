package cn.evnomex.yuepai.mine;

import android.app.Activity;
import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.CouponActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinActivity;
import cn.evnomex.yuepai.activity.mine.NewSignActivity;
import cn.evnomex.yuepai.activity.mine.OpenVipActivity;
import cn.evnomex.yuepai.activity.ui.MyWalletActivity;
import cn.evnomex.yuepai.util.SpUtil;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The mine tab opens the wallet, coins, coupons, sign-in and VIP screens. */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {
    private AppDriver app;

    @After
    public void stop() {
        SpUtil.remove(RuntimeEnvironment.getApplication(), "user_id");
        app.stop();
    }

    @Test
    public void theMineTabOpensEachMoneyScreen() throws Exception {
        app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/start"));
        app.server.answer("/getUserInformation", "{\"state\":200,\"msg\":\"\",\"data\":{\"nickName\":\"小雅\",\"code\":\"A1\",\"avatar\":\"\","
                + "\"identity\":\"2\",\"uid\":\"7\"}}");
        SpUtil.put("user_id", "7");
        Activity tabs = app.start(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class));
        app.tap("ll_myself");
        Map<String, Class<?>> entries = Map.of("rl_list_3_2", MyWalletActivity.class, "rl_list_coin", MyCoinActivity.class,
                "rl_list_3_3", CouponActivity.class, "iv_sign_enter", NewSignActivity.class, "yue_gif_gv", OpenVipActivity.class);
        for (Map.Entry<String, Class<?>> entry : entries.entrySet()) {
            app.current = tabs;
            app.tap(entry.getKey());
            assertEquals(entry.getKey(), entry.getValue(), app.current.getClass());
        }
    }
}
