package cn.evnomex.yuepai.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.activity.ui.ChargeSuccessActivity;
import cn.evnomex.yuepai.bean.ChargeSuccessEvent;
import cn.evnomex.yuepai.util.EventBusUtil;

import com.alipay.sdk.app.PayTask;
import com.squareup.otto.Subscribe;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recharging the wallet from the wallet: an amount, a way to pay, the payment; only a paid one succeeds. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletRechargeActivityTest {
    private AppDriver app;
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void charged(ChargeSuccessEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        EventBusUtil.getInstance().register(this);
        app.server.answer("/getWalletRecharge", "{\"state\":200,\"msg\":\"\",\"data\":{\"defaultPrice\":\"50\",\"sharePrice\":\"45\","
                + "\"memberTips\":\"会员提示\",\"shareTips\":\"分享提示\",\"rechargeTips\":\"充值说明\",\"ok\":\"1\",\"list\":["
                + "{\"amount\":\"100\",\"title\":\"100元\",\"isDefault\":\"1\"},{\"amount\":\"200\",\"title\":\"200元\",\"isDefault\":\"0\"}]}}");
        app.server.answer("/getWalletInfo", MyWalletActivityTest.wallet("0.00", "0", ""));
        MyWalletActivityTest.open(app);
        app.tap("chongzhiTV");
    }

    @After
    public void stop() {
        EventBusUtil.getInstance().unregister(this);
        app.stop();
    }

    /** Taps row {@code position} of the list with this id, as a finger would. */
    public static void tapRow(AppDriver app, int listId, int position) throws Exception {
        RecyclerView list = app.current.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.settle(Duration.ofMillis(500));
    }

    @Test
    public void aPaidAlipayRechargeShowsSuccessAndPostsTheCharge() throws Exception {
        assertTrue(AppDriver.texts().containsAll(List.of("100元", "200元", "微信支付", "支付宝支付", "50", "充值说明")));
        tapRow(app, R.id.rv_sum, 1);
        tapRow(app, R.id.rv_pay_way, 1);
        app.server.answer("/rechargeWallet", "{\"state\":200,\"msg\":\"\",\"data\":{\"orderStr\":\"\\\"app_id=1&biz=2\\\"\"}}");
        PayTask.setNextPaid();
        app.tap("tv_go_pay");
        assertEquals(Map.of("payMethod", "5", "amount", "200"), app.server.sent("/rechargeWallet").get(0));
        assertEquals(ChargeSuccessActivity.class, app.current.getClass());
        assertEquals(1, events.size());
    }

    @Test
    public void anUnpaidWeixinRechargeStaysAndSaysSo() throws Exception {
        app.server.answer("/rechargeWallet", "{\"state\":200,\"msg\":\"\",\"data\":{\"orderStr\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                + "\"prepayid\":\"pre\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}}");
        int toasts = ShadowToast.shownToastCount();
        app.tap("tv_go_pay");
        assertEquals(Map.of("payMethod", "3", "amount", "100"), app.server.sent("/rechargeWallet").get(0));
        assertEquals(MyWalletRechargeActivity.class, app.current.getClass());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(events.isEmpty());
    }

    @Test
    public void theTickedDefaultAmountIsPaidWithAlipay() throws Exception {
        // The default-amount row under the pay ways; its tick shares the id of the rows' ticks.
        View payWays = app.current.findViewById(R.id.rv_pay_way);
        ViewGroup screen = (ViewGroup) payWays.getParent();
        screen.getChildAt(screen.indexOfChild(payWays) + 1).findViewById(R.id.iv_opt_sum).performClick();
        app.settle(Duration.ofMillis(500));
        tapRow(app, R.id.rv_pay_way, 1);
        app.server.answer("/rechargeWallet", "{\"state\":200,\"msg\":\"\",\"data\":{\"orderStr\":\"\\\"app_id=1&biz=2\\\"\"}}");
        app.tap("tv_go_pay");
        assertEquals(Map.of("payMethod", "5", "amount", "50"), app.server.sent("/rechargeWallet").get(0));
    }
}
