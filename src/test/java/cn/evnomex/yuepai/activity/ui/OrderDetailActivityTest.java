package cn.evnomex.yuepai.activity.ui;

import android.content.Intent;
import android.view.ViewGroup;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;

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

/** An order's detail, and cancelling or refusing it with a reason. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answer("/updateOrderStatus", "{\"state\":200,\"msg\":\"\",\"data\":{}}");
    }

    @After
    public void tearDown() {
        app.stop();
        Browse.signOut();
    }

    static String detail(String doStatus, String cancelTips) {
        return "{\"state\":200,\"msg\":\"\",\"data\":{\"orderNo\":\"NO2\",\"targetId\":\"t1\",\"modelId\":\"m1\",\"businessType\":\"10\","
                + "\"image\":\"\",\"orderName\":\"外景\",\"avatar\":\"\",\"businessTime\":\"2030-01-07\",\"statement\":\"自带|\","
                + "\"orderPrice\":\"400\",\"modelName\":\"小雅\",\"nickName\":\"阿光\",\"payMethod\":\"钱包\",\"payTime\":\"\","
                + "\"address\":\"天安门广场\",\"doStatus\":\"" + doStatus + "\",\"orderStatus\":\"1\",\"cancelTips\":\"" + cancelTips + "\","
                + "\"payStatus\":\"1\",\"realPay\":\"350\",\"payCoupon\":\"50\",\"reasons\":\"没时间|太远\"}}";
    }

    void open(String showType) throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderNo", "NO2").putExtra("showType", showType));
    }

    @Test
    public void aPhotographerCancelsWithAReason() throws Exception {
        Browse.signIn(app, "1", "", "");
        app.server.answer("/getOrderDetail", detail("-1,5", "取消将扣除定金"));
        open("0");
        assertEquals("NO2", app.server.sent("/getOrderDetail").get(0).get("orderNo"));
        assertTrue(AppDriver.texts().containsAll(List.of("小雅", "NO2", "350", "模特：小雅", "约拍地点：天安门广场", "取消订单", "完成订单")));

        app.tap("tv_status_left");
        assertEquals(CancelOrderActivity.class, app.current.getClass());
        ((ViewGroup) app.current.findViewById(R.id.select_pay_view)).getChildAt(1).performClick();
        app.tap("commitBtn");
        assertTrue(AppDriver.texts().contains("取消将扣除定金"));
        app.tap("tv_dialog_cancel");
        assertEquals(Map.of("doStatus", "-1", "orderNo", "NO2", "reason", "太远"), app.server.sent("/updateOrderStatus").get(0));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aTypedReasonGoesFirstAndAnErrorKeepsTheScreen() throws Exception {
        Browse.signIn(app, "2", "", "");
        app.server.answer("/getOrderDetail", detail("-1,2", ""));
        open("1");
        assertTrue(AppDriver.texts().containsAll(List.of("阿光", "400", "取消订单", "确认订单")));
        app.tap("tv_status_left");
        app.server.answer("/updateOrderStatus", "{\"state\":500,\"msg\":\"订单已开始\",\"data\":null}");
        ((android.widget.EditText) app.current.findViewById(R.id.cancleContent)).setText("生病了");
        app.tap("commitBtn");
        assertEquals("生病了", app.server.sent("/updateOrderStatus").get(0).get("reason"));
        assertEquals("订单已开始", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current.isFinishing());
    }

    @Test
    public void aModelsConfirmSendsTheOrderOnAndCancelOnlyCloses() throws Exception {
        Browse.signIn(app, "2", "", "");
        app.server.answer("/getOrderDetail", detail("-1,2", ""));
        app.server.answer("/changeOrderStatus", "{\"state\":200,\"msg\":\"\",\"data\":{}}");
        open("1");
        app.tap("tv_status_right");
        assertTrue(AppDriver.texts().contains("您确定要确认订单么？"));
        app.tapText("取消");
        assertTrue(app.server.sent("/changeOrderStatus").isEmpty());
        app.tap("tv_status_right");
        app.tapText("确认");
        assertEquals(Map.of("orderNo", "NO2", "doStatus", "2"), app.server.sent("/changeOrderStatus").get(0));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aTapOnTheNameBeforeTheOrderLoadedDoesNothing() throws Exception {
        Browse.signIn(app, "1", "", "");
        app.server.answer("/getOrderDetail", "{\"state\":500,\"msg\":\"订单不存在\",\"data\":null}");
        open("0");
        app.tap("userName");
        assertEquals(OrderDetailActivity.class, app.current.getClass());
    }
}
