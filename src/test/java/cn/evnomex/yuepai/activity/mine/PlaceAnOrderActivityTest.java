package cn.evnomex.yuepai.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.login.LoginActivity;
import cn.evnomex.yuepai.activity.login.Steps;
import cn.evnomex.yuepai.activity.ui.PoiSearchActivity;
import cn.evnomex.yuepai.activity.ui.Select_shot_styleActivity;
import cn.evnomex.yuepai.bean.CouponBean;
import cn.evnomex.yuepai.bean.ModelDetailsBean;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a shoot: a style, then the order form, then paying for it. */
@RunWith(RobolectricTestRunner.class)
public class PlaceAnOrderActivityTest {
    static final String MODEL = "{\"modelId\":\"m1\",\"nickName\":\"小雅\",\"testCategory\":\"\",\"category\":[{\"name\":\"人像\","
            + "\"subclass\":[{\"businessType\":\"10\",\"title\":\"外景\"},{\"businessType\":\"30\",\"title\":\"内景\"}]}]}";
    static final String CONFIRM = "{\"state\":200,\"msg\":\"\",\"data\":{\"category\":\"外景\",\"nickName\":\"小雅\","
            + "\"schedule\":\"1,2,3,4,5,6,7\",\"beginTime\":\"2020-01-01\",\"price\":\"200\",\"timeStr\":\"2,4\",\"balance\":\"500\","
            + "\"recharge\":\"100\",\"per\":\"小时\",\"couponTips\":\"每单一张\",\"couponList\":["
            + "{\"couponNo\":\"c1\",\"amount\":\"50\",\"types\":\"2\",\"quota\":\"300\",\"business\":\"\",\"name\":\"满减\",\"rangeStr\":\"\",\"expiredTime\":\"\"},"
            + "{\"couponNo\":\"c2\",\"amount\":\"100\",\"types\":\"1\",\"quota\":\"100\",\"business\":\"\",\"name\":\"免单\",\"rangeStr\":\"\",\"expiredTime\":\"\"}],"
            + "\"statement\":[{\"title\":\"妆造\",\"state\":{},\"list\":[{\"name\":\"自带\",\"value\":\"self\",\"default\":\"0\"},"
            + "{\"name\":\"代办\",\"value\":\"paid\",\"default\":\"0\"}]}]}}";
    static final String PLACED = "{\"state\":200,\"msg\":\"\",\"data\":{\"orderStr\":\"{\\\"appid\\\":\\\"wx1\\\",\\\"partnerid\\\":\\\"p\\\","
            + "\\\"prepayid\\\":\\\"pre\\\",\\\"package\\\":\\\"Sign=WXPay\\\",\\\"noncestr\\\":\\\"n\\\",\\\"timestamp\\\":\\\"1\\\",\\\"sign\\\":\\\"s\\\"}\","
            + "\"orderNo\":\"NO1\"}}";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        System.setProperty(AMapLocationClient.LOCATION, "39.9087,116.3975,北京市,110100,天安门");
        System.setProperty(PoiSearch.PLACES, "天安门广场,北京市,110100,39.9088,116.3976;故宫,北京市,110100,39.9163,116.3972");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.server.answer("/confirmOrder", CONFIRM);
        app.server.answer("/placeOrder", PLACED);
    }

    @After
    public void tearDown() {
        Browse.stop(app);
        PaiApplication.deviceId = "";
        PaiApplication.token = "";
        PaiApplication.identity = "";
        PaiApplication.activityStack.clear();
        System.clearProperty(AMapLocationClient.LOCATION);
        System.clearProperty(PoiSearch.PLACES);
    }

    @Test
    public void bookAStyleFillTheOrderAndPayFromTheWallet() throws Exception {
        Activity style = startStyles();
        app.tap("tv_right");
        assertEquals("10", app.server.sent("/confirmOrder").get(0).get("businessType"));
        Activity order = app.current;
        assertEquals(PlaceAnOrderActivity.class, order.getClass());
        assertTrue(AppDriver.texts().containsAll(java.util.List.of("小雅", "2小时", "400.0元起", "￥400.0", "1张可用")));

        fillForm(order);
        app.tap("ll_pat_coupon");
        assertTrue(AppDriver.texts().contains("满减劵") && !AppDriver.texts().contains("免单劵"));
        tapRow(R.id.recycler_view, 0);
        back(order, CouponListActivity.REQUEST_CODE);
        assertTrue(AppDriver.texts().contains("￥350.0"));

        payRow(0);
        app.tap("tv_go_pay");
        press(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Map<String, String> placed = app.server.sent("/placeOrder").get(0);
        assertEquals("2030-01-07", placed.get("orderTime"));
        assertEquals("天安门广场", placed.get("address"));
        assertEquals("110100", placed.get("cityId"));
        assertEquals("self|", placed.get("statement"));
        assertEquals("c1", placed.get("couponNo"));
        assertEquals("10", placed.get("payMethod"));
        assertEquals(PlaceAnOrderCompleteActivity.class, app.current.getClass());
        assertTrue(order.isFinishing() && style.isFinishing());
    }

    @Test
    public void aVerifiedPhotographerBooksFromTheModelPageAndPays() throws Exception {
        signInAndOpenStyles();
        app.tap("tv_right");
        fillForm(app.current);
        payRow(0);
        app.tap("tv_go_pay");
        press(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("10", app.server.sent("/placeOrder").get(0).get("payMethod"));
        assertEquals(PlaceAnOrderCompleteActivity.class, app.current.getClass());
    }

    @Test
    public void aMemberOnlyStyleOrAConfirmErrorOpensTheRecharge() throws Exception {
        Activity style = signInAndOpenStyles();
        // Once a member, the next answer (here the recharge page's) tells it.
        app.server.answer("/getWalletRecharge", "{\"state\":200,\"vipLevel\":\"1\",\"data\":{\"list\":[]}}");
        tapRow(R.id.rv, 1);
        app.tap("tv_right");
        assertEquals(MyWalletRechargeActivity.class, app.current.getClass());
        assertTrue(app.server.sent("/confirmOrder").isEmpty());

        app.server.answer("/confirmOrder", "{\"state\":500,\"msg\":\"余额不足\",\"data\":null}");
        app.current = style;
        tapRow(R.id.rv, 1);
        app.tap("tv_right");
        assertEquals("30", app.server.sent("/confirmOrder").get(0).get("businessType"));
        assertEquals(MyWalletRechargeActivity.class, app.current.getClass());
    }

    @Test
    public void couponsFitByPayMethodTotalAndBusiness() throws Exception {
        startStyles();
        app.tap("tv_right");
        PlaceAnOrderActivity order = (PlaceAnOrderActivity) app.current;
        List<CouponBean> coupons = List.of(coupon("full", "2", "300", ""), coupon("free", "1", "500", "10,20"),
                coupon("other", "1", "500", "20"), coupon("cash", "3", "0", ""));
        assertEquals(List.of("full", "free"), names(order.filterCoupons(10, "100", 400, "10", coupons)));
        assertEquals(List.of("free"), names(order.filterCoupons(10, "0", 400, "10", coupons)));
        assertEquals(List.of("full", "free"), names(order.filterCoupons(3, "0", 400, "10", coupons)));
        assertEquals(List.of("full"), names(order.filterCoupons(3, "0", 800, "10", coupons)));
        assertEquals(List.of("free"), names(order.filterCoupons(3, "0", 200, "10", coupons)));
    }

    @Test
    public void theNumberSetsTheTotalAndDropsTheCoupon() throws Exception {
        startStyles();
        app.tap("tv_right");
        Activity order = app.current;
        app.tap("ll_pat_coupon");
        tapRow(R.id.recycler_view, 0);
        back(order, CouponListActivity.REQUEST_CODE);
        assertTrue(AppDriver.texts().containsAll(List.of("￥350.0", "-¥50")));

        app.tap("ll_pat_capture_time");
        android.app.AlertDialog wheel = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        findPicker(wheel.getWindow().getDecorView()).setValue(1);
        press(wheel.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppDriver.texts().containsAll(List.of("4小时", "￥800.0", "1张可用", "400.0元起")));
    }

    @Test
    public void unpaidStaysAndPaidCompletes() throws Exception {
        Activity style = startStyles();
        app.tap("tv_right");
        Activity order = app.current;
        fillForm(order);

        payRow(2);
        app.tap("tv_go_pay");
        assertEquals("5", app.server.sent("/placeOrder").get(0).get("payMethod"));
        assertEquals(order, app.current);
        assertTrue(!order.isFinishing());

        payRow(1);
        app.tap("tv_go_pay");
        assertEquals("3", app.server.sent("/placeOrder").get(1).get("payMethod"));
        assertEquals(order, app.current);

        WXAPIFactory.setNextPaid();
        app.tap("tv_go_pay");
        assertEquals(PlaceAnOrderCompleteActivity.class, app.current.getClass());
        assertTrue(order.isFinishing() && style.isFinishing());
    }

    @Test
    public void aShortWalletRechargesAndADayOffTheScheduleWarns() throws Exception {
        app.server.answer("/confirmOrder", CONFIRM.replace("\"balance\":\"500\"", "\"balance\":\"100\"")
                .replace("1,2,3,4,5,6,7", "6,7"));
        startStyles();
        app.tap("tv_right");
        Activity order = app.current;
        app.tap("tv_go_pay");
        assertEquals("请勾选示例约拍服务协议", ShadowToast.getTextOfLatestToast());
        app.tap("cb_user_protocol");
        app.tap("tv_go_pay");
        assertEquals("请设置约拍时间", ShadowToast.getTextOfLatestToast());
        app.tap("cb_user_protocol");
        fillForm(order);
        payRow(0);

        app.tap("tv_go_pay");
        assertTrue(AppDriver.texts().contains("去改时间"));
        app.tap("tv_dialog_cancel");
        assertEquals(order, app.current);
        app.tap("tv_go_pay");
        app.tap("tv_dialog_confirm");
        assertEquals(MyWalletRechargeActivity.class, app.current.getClass());
        assertTrue(app.server.sent("/placeOrder").isEmpty());
    }

    static CouponBean coupon(String name, String types, String quota, String business) {
        return new CouponBean(name, "50", types, "", name, quota, "", "", business, "", "");
    }

    static List<String> names(List<CouponBean> coupons) {
        List<String> names = new ArrayList<>();
        for (CouponBean coupon : coupons) names.add(coupon.getName());
        return names;
    }

    static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Chooses a pay method on the order screen: 0 wallet, 1 WeChat, 2 Alipay. */
    void payRow(int position) throws Exception {
        ((ViewGroup) app.current.findViewById(R.id.select_pay_view)).getChildAt(position).performClick();
    }

    /** Presses a shown dialog button. */
    void press(View button) throws Exception {
        assertTrue(button.isShown());
        button.performClick();
        app.settle(java.time.Duration.ofSeconds(1));
    }

    /**
     * Signs in as a verified photographer who is no member (the login answer tells it), opens 小雅
     * from the home tab and taps 约拍: the style picker.
     */
    Activity signInAndOpenStyles() throws Exception {
        app.server.answers(new File("src/test/resources/api/start"));
        app.server.answers(new File("src/test/resources/api/browse"));
        app.server.answer("/login", "{\"state\":200,\"verify\":\"2\",\"identity\":\"1\",\"vipLevel\":\"0\","
                + "\"data\":{\"userId\":\"9\",\"noPhone\":\"0\"}}");
        app.server.answer("/getModelDetails", "{\"state\":200,\"data\":"
                + MODEL.replace("{\"modelId", "{\"avatar\":\"\",\"career\":\"\",\"collected\":\"0\",\"age\":\"22\","
                + "\"height\":\"168\",\"imagePath\":\"a.jpg\",\"orderNum\":\"3\",\"remind\":\"0\",\"publics\":\"0\",\"amount\":\"8\","
                + "\"imPrice\":\"10\",\"imVip\":\"5\",\"mpPrice\":\"20\",\"mpVip\":\"10\",\"orderStatus\":\"0\",\"schedule\":\"1\","
                + "\"targetId\":\"t1\",\"imId\":\"\",\"cityId\":\"\",\"weight\":\"45\",\"cup\":\"B\",\"sign\":\"\",\"modelId") + "}");
        app.server.answer("/confirmOrder", CONFIRM);
        app.server.answer("/placeOrder", PLACED);
        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Steps.type(app, "login_et_phone", "13800001111");
        Steps.type(app, "login_et_password", "secret77");
        app.tap("btn_login");
        app.tapText("小雅");
        app.tap("tv_model_pat");
        assertEquals(Select_shot_styleActivity.class, app.current.getClass());
        return app.current;
    }

    Activity startStyles() throws Exception {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), Select_shot_styleActivity.class)
                .putExtra("modelDetailsBean", new Gson().fromJson(MODEL, ModelDetailsBean.class)).putExtra("category", ""));
    }

    /** Sets the date, the place from the POI search, and the requirements. */
    void fillForm(Activity order) throws Exception {
        app.tap("ll_pat_time");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        app.tap("ll_pat_place");
        assertEquals(PoiSearchActivity.class, app.current.getClass());
        tapRow(R.id.recycler_view, 0);
        back(order, 10087);

        app.tap("ll_pat_diy_layout");
        app.tap("firstBtn");
        app.tap("commit");
        back(order, 10101);
        app.tap("cb_user_protocol");
    }

    /** Taps a row of a list on the current screen. */
    void tapRow(int list, int position) throws Exception {
        RecyclerView rows = app.current.findViewById(list);
        ((ViewGroup) rows).getChildAt(position).performClick();
        app.settle(java.time.Duration.ofMillis(500));
    }

    /** Hands the current screen's result to the screen that opened it for one, which is current again. */
    void back(Activity opener, int requestCode) throws Exception {
        Activity done = app.current;
        assertTrue(done.isFinishing());
        shadowOf(opener).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.current = opener;
        app.settle(java.time.Duration.ofMillis(500));
    }

    @Test
    public void aCouponForThisAndAnotherBusinessIsDeducted() throws Exception {
        app.server.answer("/confirmOrder", CONFIRM.replace("\"business\":\"\",\"name\":\"满减\"", "\"business\":\"10,20\",\"name\":\"满减\""));
        startStyles();
        app.tap("tv_right");
        Activity order = app.current;
        app.tap("ll_pat_coupon");
        assertTrue(AppDriver.texts().contains("满减劵"));
        tapRow(R.id.recycler_view, 0);
        back(order, CouponListActivity.REQUEST_CODE);
        assertTrue(AppDriver.texts().contains("￥350.0"));
    }
}
