package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.app.Activity;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.activity.ui.RealNameGoActivity;
import cn.evnomex.yuepai.activity.ui.Select_shot_styleActivity;

import java.time.Duration;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The model page, opened from the home tab's grid. */
@RunWith(RobolectricTestRunner.class)
public class ModelDetailsActivityTest {
    private static final String OK = "{\"state\":200,\"data\":{}}";
    private static final String MODEL = "{\"state\":200,\"data\":{\"avatar\":\"\",\"career\":\"学生\",\"category\":[],"
            + "\"collected\":\"0\",\"age\":\"22\",\"height\":\"168\",\"imagePath\":\"a.jpg|b.jpg\",\"orderNum\":\"3\","
            + "\"modelId\":\"m1\",\"remind\":\"0\",\"publics\":\"0\",\"amount\":\"8\",\"imPrice\":\"10\",\"imVip\":\"5\","
            + "\"mpPrice\":\"20\",\"mpVip\":\"10\",\"orderStatus\":\"0\",\"nickName\":\"小雅\",\"schedule\":\"1,6,7\","
            + "\"targetId\":\"t1\",\"imId\":\"\",\"cityId\":\"\",\"weight\":\"45\",\"cup\":\"B\",\"sign\":\"\",\"testCategory\":\"\"}}";
    private AppDriver app;
    private Activity home;

    @Before
    public void openModel() throws Exception {
        app = Browse.start(server -> {
            server.answer("/getModelDetails", MODEL);
            server.answer("/collect", OK);
            server.answer("/updateRemind", OK);
            server.answer("/placeOrder", "{\"state\":4001,\"msg\":\"萌币不足\",\"data\":{}}");
        });
        home = app.current;
        app.tapText("小雅");
        assertEquals(ModelDetailsActivity.class, app.current.getClass());
    }

    /** Opens the model page again; its answer tells the signed-in user's state (verify, vipLevel) as the server's answers do. */
    private void reopen(String model, String userState) throws Exception {
        app.server.answer("/getModelDetails", MODEL.replace("{\"state\":200,", "{\"state\":200," + userState + ","));
        app.current.finish();
        app.current = home;
        app.settle(Duration.ofMillis(250));
        app.tapText(model);
    }

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void showsTheModelAndFollowsAndRemindsOfHer() throws Exception {
        assertEquals(Map.of("modelId", "m1", "category", "10"), app.server.sent("/getModelDetails").get(0));
        assertTrue(AppDriver.texts().containsAll(List.of("小雅", "22岁", "学生", "成单量： 3", "1/2", "168", "   一    六    日")));
        app.tap("attention_tv");
        assertEquals(Map.of("modelId", "m1"), app.server.sent("/collect").get(0));
        assertTrue(AppDriver.texts().contains("已关注"));
        app.tap("open_remind_iv");
        assertEquals(Map.of("type", "remind", "modelId", "m1"), app.server.sent("/updateRemind").get(0));
    }

    @Test
    public void chatCostsCoinsAndOffersRechargeWhenShort() throws Exception {
        app.tap("tv_model_advice");
        assertTrue(AppDriver.texts().contains("您的萌币不足 (需10), 请前往"));
        app.tap("tv_dialog_close");
        reopen("小雅", "\"vipLevel\":\"1\"");
        app.tap("tv_model_advice");
        assertTrue(AppDriver.texts().contains("消耗5萌币即可开启私聊"));
        app.tapText("确认消耗");
        assertEquals(Map.of("targetId", "t1", "orderType", "62"), app.server.sent("/placeOrder").get(0));
        assertTrue(AppDriver.texts().contains("系统提示\n萌币不足"));
        app.tapText("充值萌币");
        assertEquals(MyCoinRechargeActivity.class, app.current.getClass());
    }

    @Test
    public void bookingNeedsRealNameThenMembershipForTheMembersOnlyCategory() throws Exception {
        Activity model = app.current;
        app.tap("tv_model_pat");
        assertEquals(RealNameGoActivity.class, app.current.getClass());
        app.current = model;
        reopen("安琪", "\"verify\":\"2\",\"vipLevel\":\"0\"");
        assertEquals("30", app.server.sent("/getModelDetails").get(1).get("category"));
        app.tap("tv_model_pat");
        assertEquals("请提升会员等级", ShadowToast.getTextOfLatestToast());
        reopen("安琪", "\"verify\":\"2\",\"vipLevel\":\"1\"");
        app.tap("tv_model_pat");
        assertEquals(Select_shot_styleActivity.class, app.current.getClass());
    }

    @Test
    public void sharesAndReportsTheModel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.server.answer("/getShareInfo", "{\"state\":200,\"data\":{\"openUrl\":\"/m\",\"shareUrl\":\"http://127.0.0.1:1/m\","
                + "\"shareImg\":\"\",\"watermark\":\"\",\"title\":\"小雅\",\"describe\":\"\",\"list\":[]}}");
        app.tap("ib_right");
        app.tap("delete");
        assertEquals(Map.of("from", "model", "targetId", "t1", "shared", ""), app.server.sent("/getShareInfo").get(0));
        app.tapText("微信");
        app.tap("ib_right");
        app.tap("cancel");
        assertEquals(ReportDynamicActivity.class, app.current.getClass());
        assertEquals("yuepai", app.current.getIntent().getStringExtra("cfrom"));
    }
}
