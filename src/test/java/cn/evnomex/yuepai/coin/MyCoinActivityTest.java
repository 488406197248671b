package cn.evnomex.yuepai.coin;

import android.content.Intent;
import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.MyCoinActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.activity.ui.RechargeDiaActivity;
import cn.evnomex.yuepai.wallet.MyWalletRechargeActivityTest;

import com.alipay.sdk.app.PayTask;

import java.util.List;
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

/** Coins: the balance and records, and buying a package of coins. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answer("/getWalletInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"amount\":\"300\",\"tips\":\"会员多送\",\"list\":["
                + "{\"price\":\"6\",\"amount\":\"6\"},{\"price\":\"80\",\"amount\":\"100\"},{\"price\":\"x\",\"amount\":\"5\"}],"
                + "\"recordList\":[{\"title\":\"私聊\",\"type\":\"2\",\"typeName\":\"消费\",\"amount\":\"20\",\"time\":\"01-02\"}]}}");
    }

    @After
    public void stop() {
        app.stop();
    }

    private void openRecharge() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyCoinActivity.class));
        app.tap("chongzhiTV");
    }

    @Test
    public void coinsShowAndAPaidPackageIsBought() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyCoinActivity.class));
        assertTrue(AppDriver.texts().containsAll(List.of("我的萌币", "300", "私聊", "-20")));
        app.tap("chongzhiTV");
        assertEquals(MyCoinRechargeActivity.class, app.current.getClass());
        assertTrue(AppDriver.texts().containsAll(List.of("6", "6金币", "80", "100金币", "会员多送", "微信支付", "支付宝支付")));
        MyWalletRechargeActivityTest.tapRow(app, R.id.rv_sum, 1);
        MyWalletRechargeActivityTest.tapRow(app, R.id.rv_pay_way, 1);
        app.server.answer("/rechargeCoin", "{\"state\":200,\"msg\":\"\",\"data\":{\"orderStr\":\"a=1\"}}");
        PayTask.setNextPaid();
        app.tap("tv_go_pay");
        assertEquals(List.of(Map.of("payMethod", "5", "amount", "80")), app.server.sent("/rechargeCoin"));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aPackageIsTaggedWithItsDiscountOnlyWhenItHasOne() throws Exception {
        openRecharge();
        assertEquals("8折", tag(1).getText().toString());
        assertFalse(tag(0).isShown());
        assertFalse(tag(2).isShown());
    }

    @Test
    public void anUnpaidPackageLeavesTheScreenOpenAndSaysSo() throws Exception {
        openRecharge();
        app.server.answer("/rechargeCoin", "{\"state\":200,\"msg\":\"\",\"data\":{\"orderStr\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                + "\"prepayid\":\"pre\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}}");
        int toasts = ShadowToast.shownToastCount();
        app.tap("tv_go_pay");
        assertEquals(List.of(Map.of("payMethod", "3", "amount", "6")), app.server.sent("/rechargeCoin"));
        assertFalse(app.current.isFinishing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void theOfferToRechargeOpensCoinsOrCloses() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeDiaActivity.class));
        assertTrue(AppDriver.texts().contains("萌币不足，是否去充值？"));
        app.tap("tv_go_pay");
        assertEquals(MyCoinRechargeActivity.class, app.current.getClass());

        app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeDiaActivity.class));
        app.tap("tv_cancel");
        assertTrue(app.current.isFinishing());
    }

    private TextView tag(int row) {
        android.support.v7.widget.RecyclerView list = app.current.findViewById(R.id.rv_sum);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_right);
    }
}
