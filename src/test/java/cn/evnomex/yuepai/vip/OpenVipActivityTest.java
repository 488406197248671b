package cn.evnomex.yuepai.vip;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.OpenVipActivity;
import cn.evnomex.yuepai.activity.ui.ChargeSuccessActivity;
import cn.evnomex.yuepai.util.DateUtils;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.wallet.MyWalletRechargeActivityTest;

import com.alipay.sdk.app.PayTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening VIP: levels and prices, the discount after sharing the app that day, the payment. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answer("/getWalletMember", "{\"state\":200,\"msg\":\"\",\"data\":{\"expired\":\"\",\"nickName\":\"小雅\",\"avatar\":\"\","
                + "\"discount\":\"8\",\"list\":[{\"vipLevel\":\"1\",\"amount\":\"98\",\"name\":\"月卡\",\"content\":\"特权一|特权二\"},"
                + "{\"vipLevel\":\"2\",\"amount\":\"268\",\"name\":\"季卡\",\"content\":\"特权三\"}]}}");
    }

    @After
    public void stop() {
        SpUtil.remove(RuntimeEnvironment.getApplication(), "share_access");
        SpUtil.remove(RuntimeEnvironment.getApplication(), "shareTime");
        app.stop();
    }

    private void open() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), OpenVipActivity.class));
    }

    private void payWith(String way, String answer) throws Exception {
        app.server.answer("/createPayOrder", answer);
        app.tap("tv_open_vip");
        app.tap(way);
    }

    /** Taps the shown text, for views that have no id. */
    private void tapText(String text) throws Exception {
        List<View> windows = AppDriver.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            ArrayList<View> views = new ArrayList<>();
            windows.get(i).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            if (!views.isEmpty()) {
                views.get(0).performClick();
                app.settle(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    @Test
    public void aPaidOrderOpensTheChosenLevel() throws Exception {
        open();
        assertTrue(AppDriver.texts().toString(), AppDriver.texts().containsAll(List.of("小雅", "尚未开通", "分享应用，立享8折优惠", "月卡", "98", "季卡", "268", "特权一", "特权二")));
        MyWalletRechargeActivityTest.tapRow(app, R.id.rlv_open_vip, 1);
        assertTrue(AppDriver.texts().contains("特权三"));
        PayTask.setNextPaid();
        payWith("ali_pay", "{\"state\":200,\"msg\":\"\",\"data\":{\"orderStr\":\"a=1\"}}");
        assertEquals(List.of(Map.of("payMethod", "5", "payMember", "1", "amount", "268", "vipLevel", "2")), app.server.sent("/createPayOrder"));
        assertEquals(ChargeSuccessActivity.class, app.current.getClass());
    }

    @Test
    public void sharingTheAppDiscountsEveryLevelThatDayAndAnUnpaidOrderStays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.server.answer("/getShareInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"openUrl\":\"\",\"shareUrl\":\"http://share.example/app\","
                + "\"title\":\"约拍\",\"describe\":\"\",\"shareImg\":\"\",\"watermark\":\"\"}}");
        open();
        app.tap("tv_open_vip_share");
        tapText("微信");
        assertEquals(Map.of("from", "member"), app.server.sent("/getShareInfo").get(0));
        assertTrue(app.server.sent("/getShareInfo").contains(Map.of("from", "member", "shared", "1")));
        assertTrue(AppDriver.texts().containsAll(List.of("已分享", "79.00", "215.00")));
        assertFalse(app.current.findViewById(R.id.tv_open_vip_share).isEnabled());

        payWith("wx_pay", "{\"state\":200,\"msg\":\"\",\"data\":{\"orderStr\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                + "\"prepayid\":\"pre\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}}");
        assertEquals("79.00", app.server.sent("/createPayOrder").get(0).get("amount"));
        assertEquals(OpenVipActivity.class, app.current.getClass());
        assertFalse(app.current.isFinishing());
    }

    @Test
    public void aShareOnAnotherDayGivesNoDiscount() throws Exception {
        SpUtil.put("share_access", "share");
        SpUtil.put("shareTime", "2000-01-01");
        open();
        assertTrue(AppDriver.texts().toString(), AppDriver.texts().containsAll(List.of("分享", "98", "268")));

        SpUtil.put("shareTime", DateUtils.getCurrentDate());
        open();
        assertTrue(AppDriver.texts().containsAll(List.of("已分享", "79.00", "215.00")));
    }
}
