package cn.evnomex.yuepai.activity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.activity.ui.CreateActivity;
import cn.evnomex.yuepai.bean.BaseActivityNotificationBean;
import cn.evnomex.yuepai.bean.NotificationType;
import cn.evnomex.yuepai.util.SpUtil;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tab host, reached from the start with a signed-in photographer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    private AppDriver app;

    @Before
    public void startSignedIn() throws Exception {
        app = Browse.start();
    }

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void eachTabShowsItsPageAndAddOpensPublishing() throws Exception {
        app.tap("ll_more");
        assertTrue(AppDriver.texts().containsAll(List.of("推荐", "关注", "海边的黄昏")));
        app.tap("ll_vip");
        assertTrue(AppDriver.texts().containsAll(List.of("阿杰", "尚未开通", "会员专享")));
        app.tap("ll_myself");
        assertTrue(AppDriver.texts().containsAll(List.of("阿杰", "8848", "帮助中心")));
        app.tap("ll_message");
        app.tap("ll_main");
        assertTrue(AppDriver.texts().contains("小雅"));
        app.tap("ll_add");
        assertEquals(CreateActivity.class, app.current.getClass());
    }

    @Test
    public void forcedOfflineTakesTheUserToLogin() throws Exception {
        app.current.sendBroadcast(new Intent("action_notification")
                .putExtra("bean", new BaseActivityNotificationBean(NotificationType.OFFLINE, "")));
        app.settle(Duration.ofMillis(500));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(Duration.ofMillis(500));
        assertEquals(PreLoginActivity.class, app.current.getClass());
        assertEquals("", SpUtil.get("user_id", ""));
    }
}
