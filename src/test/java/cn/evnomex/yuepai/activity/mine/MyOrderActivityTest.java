package cn.evnomex.yuepai.activity.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: a tab per status from the server, each order's buttons by its state and my role. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
        Browse.signOut();
    }

    static String order(String orderNo, String doStatus) {
        return "{\"typeId\":\"\",\"orderNo\":\"" + orderNo + "\",\"modelId\":\"m1\",\"businessType\":\"10\",\"image\":\"\","
                + "\"targetId\":\"t1\",\"orderName\":\"外景\",\"businessTime\":\"2030-01-07\",\"orderPrice\":\"400\","
                + "\"modelName\":\"小雅\",\"avatar\":\"\",\"nickName\":\"阿光\",\"payMethod\":\"钱包\",\"address\":\"天安门广场\","
                + "\"statement\":\"自带|\",\"doStatus\":\"" + doStatus + "\",\"orderStatus\":\"1\",\"cancelTips\":\"\"}";
    }

    static String orders(String... orders) {
        return "{\"state\":200,\"msg\":\"\",\"data\":{\"count\":\"" + orders.length + "\",\"default\":\"0\","
                + "\"tabStr\":\"0|全部,1|待确认,2|待完成\",\"reasons\":\"没时间|太远\",\"list\":[" + String.join(",", orders) + "]}}";
    }

    @Test
    public void aModelConfirmsAnOrderFromTheAllTab() throws Exception {
        Browse.signIn(app, "2", "", "");
        app.server.answer("/getOrderList", orders(order("NO1", "-1,2")));
        app.server.answer("/changeOrderStatus", "{\"state\":200,\"msg\":\"\",\"data\":{}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertTrue(AppDriver.texts().containsAll(List.of("全部", "待确认", "待完成", "摄影师：阿光", "约拍地点：天安门广场", "取消订单", "确认订单")));
        List<String> statuses = new ArrayList<>();
        for (Map<String, String> sent : app.server.sent("/getOrderList")) statuses.add(sent.get("orderStatus"));
        assertTrue(statuses.containsAll(List.of("", "0", "1")));

        int lists = app.server.sent("/getOrderList").size();
        app.tap("tv_status_right");
        assertTrue(AppDriver.texts().contains("您确定要确认订单么？"));
        app.tap("tv_dialog_confirm");
        assertEquals(Map.of("orderNo", "NO1", "doStatus", "2"), app.server.sent("/changeOrderStatus").get(0));
        assertEquals(lists + 1, app.server.sent("/getOrderList").size());
    }

    @Test
    public void theButtonsFollowTheOrderStateAndTheRole() throws Exception {
        Browse.signIn(app, "1", "", "");
        app.server.answer("/getOrderList", orders(order("NO1", ""), order("NO2", "-1,5"), order("NO3", "2")));
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertEquals(List.of("模特：小雅", "再来一单"), buttons(0));
        assertEquals(List.of("模特：小雅", "取消订单", "完成订单"), buttons(1));
        assertEquals(List.of("模特：小雅", "确认订单"), buttons(2));

        Browse.signIn(app, "3", "", "");
        app.server.answer("/getOrderList", orders(order("NO2", "-1,5")));
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertEquals(List.of("摄影师：阿光", "模特：小雅", "取消订单", "已完成"), buttons(0));
    }

    @Test
    public void aPhotographerCompletesOnlyWhatCanBeCompleted() throws Exception {
        Browse.signIn(app, "1", "", "");
        app.server.answer("/getOrderList", orders(order("NO3", "2"), order("NO2", "5")));
        app.server.answer("/changeOrderStatus", "{\"state\":200,\"msg\":\"\",\"data\":{}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        card(0).findViewById(R.id.tv_status_right).performClick();
        app.settle(java.time.Duration.ofMillis(500));
        assertTrue(!AppDriver.texts().contains("您确认已完成订单么？"));
        card(1).findViewById(R.id.tv_status_right).performClick();
        app.settle(java.time.Duration.ofMillis(500));
        app.tap("tv_dialog_confirm");
        assertEquals(Map.of("orderNo", "NO2", "doStatus", "5"), app.server.sent("/changeOrderStatus").get(0));
    }

    /** The card of the order at this position on the shown tab. */
    View card(int position) {
        RecyclerView list = app.current.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The name line, the model line, and the status texts a card shows. */
    List<String> buttons(int position) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tv_model_name, R.id.tv_cameraman_num, R.id.tv_status_left, R.id.tv_status_right,
                R.id.tv_status_left_complete, R.id.tv_status_right_onmore}) {
            TextView view = card(position).findViewById(id);
            if (view.isShown() && view.getText().length() > 0) shown.add(view.getText().toString());
        }
        return shown;
    }
}
