package cn.evnomex.yuepai.fragment;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.CityListActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: sign-in of the day, the city picker, the banner's share and the update offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String HOME = "{\"state\":200,\"data\":{\"isSign\":\"%s\",\"day\":\"3\",\"tabStr\":\"推荐|tj\","
            + "\"upLink\":\"\",\"upLevel\":\"0\",\"upInfo\":\"%s\",\"count\":\"1\",\"list\":[],\"topImg\":[]}}";
    private AppDriver app;

    @After
    public void stop() {
        HomeFragment.cityId = "-1";
        HomeFragment.cityName = "";
        Browse.stop(app);
    }

    private void start(String isSign, String upInfo) throws Exception {
        app = Browse.start(server -> server.answer("/getHomeData", String.format(HOME, isSign, upInfo)));
    }

    @Test
    public void signsInForTheDayAndPicksACity() throws Exception {
        start("0", "");
        assertTrue(AppDriver.texts().contains("您已连续签到3天，今天还没有签到哦"));
        app.server.answer("/signDay", "{\"state\":200,\"data\":{\"amount\":\"5\"}}");
        app.tap("tv_dialog_confirm");
        assertEquals(1, app.server.sent("/signDay").size());
        assertTrue(app.server.sent("/signDay").get(0).get("date").matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(AppDriver.texts().contains(" 5 "));

        app.server.answer("/getCityList", "{\"state\":200,\"data\":{\"hots\":[{\"cityId\":\"c2\",\"cityName\":\"杭州\"}],"
                + "\"list\":[{\"prefix\":\"B\",\"citys\":[{\"cityId\":\"c1\",\"cityName\":\"北京\"}]},"
                + "{\"prefix\":\"S\",\"citys\":[{\"cityId\":\"c3\",\"cityName\":\"上海\"}]}]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("amap.location", "30.2,120.1,杭州市,0571,西湖");
        app.tapText("全国");
        System.clearProperty("amap.location");
        assertEquals(CityListActivity.class, app.current.getClass());
        assertTrue(AppDriver.texts().containsAll(List.of("杭州", "杭州市", "B", "北京", "S", "上海")));
        ((EditText) app.current.findViewById(R.id.et_search)).setText("北");
        app.settle(Duration.ofMillis(500));
        assertTrue(AppDriver.texts().contains("北京"));
        assertFalse(AppDriver.texts().contains("上海"));
        app.tapText("北京");
        assertTrue(app.current.isFinishing());
        assertEquals("c1", app.server.sent("/getHomeData").get(app.server.sent("/getHomeData").size() - 1).get("cityId"));
        assertTrue(AppDriver.texts().contains("北京"));
    }

    @Test
    public void offersTheUpdateAndSharesFromTheBanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app = Browse.start(server -> {
            server.answer("/getHomeData", String.format(HOME, "1", "修复了一些问题"));
            server.answer("/getMainShows", "{\"state\":200,\"data\":{\"increment\":0,\"list\":[{\"position\":\"yuepai-main\","
                    + "\"info\":[{\"imagePath\":\"\",\"title\":\"\",\"types\":\"11\",\"params\":{\"from\":\"home\"}}]}]}}");
            server.answer("/getShareInfo", "{\"state\":200,\"data\":{\"openUrl\":\"\",\"shareUrl\":\"http://127.0.0.1:1/s\","
                    + "\"shareImg\":\"\",\"watermark\":\"\",\"title\":\"约拍\",\"describe\":\"\"}}");
        });
        assertTrue(AppDriver.texts().containsAll(List.of("发现新版本 24.4", "修复了一些问题", "升级")));
        app.tapText("取消");

        ViewGroup pager = (ViewGroup) ((ViewGroup) app.current.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        app.settle(Duration.ofSeconds(1));
        assertEquals("", app.server.sent("/getShareInfo").get(0).get("shared"));
        app.tapText("微信");
        List<Map<String, String>> sent = app.server.sent("/getShareInfo");
        assertEquals(Map.of("from", "home", "shared", "1"), sent.get(sent.size() - 1));
    }

    @Test
    public void aMemberGetsNoMembershipOfferAndWearsTheMarkOnMine() throws Exception {
        app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/browse"));
        Browse.signIn(app, "1", "1", "2");
        app.tapText("写真");
        assertFalse(AppDriver.windows().stream().anyMatch(root -> root.findViewById(R.id.close_icon) != null));
        app.tap("ll_myself");
        assertTrue(app.current.findViewById(R.id.iv_vip).isShown());

        Browse.signIn(app, "1", "0", "2");
        app.tapText("写真");
        app.tap("close_icon");
        app.tap("ll_myself");
        assertFalse(app.current.findViewById(R.id.iv_vip).isShown());
    }

    @Test
    public void aFailedLoadOffersAReload() throws Exception {
        app = Browse.start(server -> server.answer("/getHomeData", "{\"state\":500,\"msg\":\"服务器忙\",\"data\":{}}"));
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts().contains("没有网了诶，请检查您的网络~"));
        app.server.answer("/getHomeData", String.format(HOME, "1", ""));
        app.tapText("重新加载");
        assertEquals(2, app.server.sent("/getHomeData").size());
        assertTrue(AppDriver.texts().contains("推荐"));
    }
}
