package cn.evnomex.yuepai.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.message.PlayOrderMessage;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.SpUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.time.Duration;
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

/** Chat with a model: opened from her page, messages, the lock, the order bar and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private static final String MODEL = "{\"state\":200,\"msg\":\"\",\"data\":{\"modelId\":\"5\",\"targetId\":\"m9\",\"imPrice\":\"0\","
            + "\"nickName\":\"小雅\",\"imagePath\":\"a.jpg\",\"category\":[],\"testCategory\":\"\",\"collected\":\"0\",\"cityId\":\"1\","
            + "\"age\":\"22\",\"career\":\"模特\",\"orderNum\":\"3\",\"schedule\":\"\",\"amount\":\"0\"}}";
    private AppDriver app;
    private Activity chat;

    @Before
    public void signIn() throws Exception {
        app = new AppDriver();
        Browse.signIn(app, "1", "1", "2");
        SpUtil.put("user_id", "u1");
        CacheManager.get(RuntimeEnvironment.getApplication()).put("rong_token", new TokenBean("tk", "阿光", "", "1"));
        RongIMClient.getInstance().registerToken("tk", "u1");
        RongIM.connect("tk", null);
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("u1", "阿光", Uri.parse("")));
        imInfo("1");
    }

    @After
    public void stop() {
        app.stop();
        Browse.signOut();
        SpUtil.put("user_id", "");
    }

    private void imInfo(String dialogue) {
        app.server.answer("/getImInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"targetId\":\"m9\",\"identity\":\"1\","
                + "\"dialogue\":\"" + dialogue + "\",\"yuepai\":\"1\",\"modelId\":\"5\"}}");
    }

    /** The order with the model m9, placed by orderUser, in this state. */
    private void order(String orderUser, String status) {
        app.server.answer("/getOrderInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"nickName\":\"小雅\",\"avatar\":\"\","
                + "\"title\":\"人像外拍 ￥200\",\"identity\":\"3\",\"orderTime\":\"2030-01-07 上午\",\"orderName\":\"\","
                + "\"businessType\":\"10\",\"business\":\"2\",\"level\":\"1\",\"orderUserId\":\"" + orderUser + "\","
                + "\"orderNo\":\"N1\",\"style\":\"1|2\",\"orderStatus\":\"" + status + "\"}}");
    }

    /** The chat screen as the IM kit opens it for a private chat with m9. */
    private void openChat() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://cn.evnomex.yuepai/conversation/private?targetId=m9&title=小雅"));
        open(intent);
    }

    private void open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        chat = app.start(intent);
        assertEquals(ConversationActivity.class, chat.getClass());
    }

    private EditText input() {
        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.rc_extension)).getChildAt(1);
        return (EditText) bar.getChildAt(0);
    }

    @Test
    public void aPhotographerChatsWithTheModelFromHerPage() throws Exception {
        order("u1", "1");
        app.server.answer("/getModelDetails", MODEL);
        Activity model = app.start(new Intent(RuntimeEnvironment.getApplication(), ModelDetailsActivity.class).putExtra("targetId", "m9"));
        model.findViewById(R.id.tv_model_advice).performClick();
        open(shadowOf(model).getNextStartedActivity());
        assertEquals("m9", app.server.sent("/getImInfo").get(0).get("targetId"));
        assertEquals("m9", app.server.sent("/getOrderInfo").get(0).get("oppositeId"));
        assertTrue(AppDriver.texts().containsAll(List.of("小雅", "人像外拍 ￥200", "2030-01-07 上午")));

        input().setText("你好，周末有空吗");
        app.tapText("发送");
        Message card = RongIMClient.getInstance().receive("m9", Conversation.ConversationType.PRIVATE, "m9", TextMessage.obtain("有空的"));
        app.settle(Duration.ofMillis(500));
        assertTrue(AppDriver.texts().containsAll(List.of("阿光：你好，周末有空吗", "小雅：有空的")));
    }

    @Test
    public void theChatStaysLockedUntilAnOrderAndClosesWhenRefused() throws Exception {
        order("", "");
        imInfo("0");
        openChat();
        assertTrue(AppDriver.texts().contains("与摄影师达成订单后才可聊天哦~"));
        assertEquals(List.of(), label());
        assertEquals(View.GONE, chat.findViewById(R.id.rc_extension).getVisibility());

        imInfo("-1");
        openChat();
        assertTrue(chat.isFinishing());

        app.server.answer("/getImInfo", "{\"state\":500,\"msg\":\"对方已注销\",\"data\":{}}");
        openChat();
        assertEquals("对方已注销", Steps.toast());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void theCustomerCancelsConfirmsCompletionOrTakesARefundWhichMarksTheOrderCards() throws Exception {
        order("u1", "1");
        openChat();
        assertEquals(List.of("取消订单"), label());
        app.tap("tv_order");
        Steps.press(app, Steps.POSITIVE);
        Map<String, String> cancel = app.server.sent("/updateOrderStatus").get(0);
        assertEquals("-1", cancel.get("doStatus"));
        assertEquals("N1", cancel.get("orderNo"));

        order("u1", "3");
        Message card = RongIMClient.getInstance().receive("m9", Conversation.ConversationType.PRIVATE, "m9",
                new PlayOrderMessage("{\"orderNo\":\"N1\",\"uid\":\"\",\"acType\":\"5\",\"businessType\":\"10\"}"));
        app.server.answer("/updateOrderStatus", "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}");
        openChat();
        assertEquals(List.of("确认完成"), label());
        app.tap("tv_order");
        Steps.press(app, Steps.POSITIVE);
        assertEquals("5", app.server.sent("/updateOrderStatus").get(1).get("doStatus"));
        assertEquals("已同意", SpUtil.get(card.getUId(), ""));
        assertTrue(row(card).getText().toString().endsWith("（已同意）"));

        Message refund = RongIMClient.getInstance().receive("m9", Conversation.ConversationType.PRIVATE, "m9",
                new PlayOrderMessage("{\"orderNo\":\"N1\",\"uid\":\"\",\"acType\":\"10\",\"businessType\":\"10\",\"messageClick\":\"REFUND\"}"));
        app.server.answer("/applyOrderAction", "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}");
        app.settle(Duration.ofMillis(500));
        row(refund).performClick();
        app.settle(Duration.ofSeconds(1));
        assertEquals(Map.of("orderNo", "N1", "doStatus", "-2", "refundNum", "1"), app.server.sent("/applyOrderAction").get(0));
        assertEquals("已选择退款", SpUtil.get(refund.getUId(), ""));

        app.tapText("退款与投诉");
        app.tap("tv_report");
        assertEquals(ReportActivity.class, app.current.getClass());
        assertEquals("N1", app.current.getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void theModelMovesTheOrderOnStepByStepThenOffersAnotherRound() throws Exception {
        order("m9", "1");
        app.server.answer("/updateOrderStatus", "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}");
        app.server.answer("/applyOrderAction", "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}");
        openChat();
        assertTrue(AppDriver.texts().containsAll(List.of("确认接单", "拒绝服务")));
        app.tap("tv_refuse");
        order("m9", "2");
        app.tap("tv_order");
        assertEquals(List.of("开始服务"), label());
        order("m9", "3");
        app.tap("tv_order");
        app.tap("tv_order");
        assertEquals(List.of("完成服务", "补星/退款"), label());
        order("m9", "4");
        app.tap("tv_refuse");
        Steps.press(app, Steps.POSITIVE);
        assertEquals("-2", app.server.sent("/updateOrderStatus").get(0).get("doStatus"));
        assertEquals("2", app.server.sent("/updateOrderStatus").get(1).get("doStatus"));
        assertEquals("1", app.server.sent("/applyOrderAction").get(0).get("doStatus"));
        assertEquals("2", app.server.sent("/applyOrderAction").get(1).get("doStatus"));
        assertEquals("3", app.server.sent("/applyOrderAction").get(2).get("doStatus"));

        Message card = RongIMClient.getInstance().receive("m9", Conversation.ConversationType.PRIVATE, "m9",
                new PlayOrderMessage("{\"orderNo\":\"N1\",\"uid\":\"\",\"acType\":\"6\",\"businessType\":\"2\",\"messageClick\":\"MASTER_AGREE_REFUNDS\"}"));
        app.settle(Duration.ofMillis(500));
        row(card).performClick();
        app.settle(Duration.ofSeconds(1));
        assertEquals(Map.of("doStatus", "6", "orderNo", "N1"), app.server.sent("/updateOrderStatus").get(2));
        assertEquals("已同意", SpUtil.get(card.getUId(), ""));

        assertEquals(List.of("下单"), label());
        app.tap("tv_order");
        assertEquals(PlaceAnOrderActivity.class, app.current.getClass());
        assertEquals(Map.of("modelId", "m9", "businessType", "2"), app.server.sent("/orderConfirm").get(0));
    }

    /** The chat list's row for this message. */
    private TextView row(Message message) {
        MessageListAdapter rows = ((ConversationActivity) chat).fragment.getMessageAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i).getMessage() == message) return (TextView) rows.getView(i, null, new ListView(chat));
        }
        throw new AssertionError("no row for " + message.getUId());
    }

    /** The order bar's shown button labels, order first. */
    private List<String> label() {
        List<String> shown = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.tv_order, R.id.tv_refuse}) {
            TextView view = chat.findViewById(id);
            if (view.isShown()) shown.add(view.getText().toString());
        }
        return shown;
    }
}
