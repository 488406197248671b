package cn.evnomex.yuepai.fragment;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.VipMoreActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP tab: VIP-only items and "more" lists by membership, sharing for the discount. */
@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {
    private AppDriver app;

    @After
    public void stop() {
        PaiApplication.deviceId = "";
        Browse.stop(app);
    }

    @Test
    public void aMemberOpensTheMoreListAndItsModel() throws Exception {
        app = Browse.start(server -> {
            server.answer("/getMainShows", "{\"state\":200,\"vipLevel\":\"1\",\"data\":{\"list\":[]}}");
            server.answer("/getVipMoreList", "{\"state\":200,\"data\":{\"count\":\"1\",\"list\":"
                    + "[{\"imagePath\":\"\",\"style\":\"1\",\"type\":\"model\",\"needVip\":\"1\",\"params\":{\"modelId\":\"m7\",\"category\":\"30\"}}]}}");
        });
        app.tap("ll_vip");
        app.tapText("更多");
        assertEquals(VipMoreActivity.class, app.current.getClass());
        assertEquals(Map.of("type", "1", "page", "1"), app.server.sent("/getVipMoreList").get(0));
        assertTrue(AppDriver.texts().containsAll(List.of("会员专享", "只给会员")));
        RecyclerView grid = app.current.findViewById(R.id.vip_more_rlv);
        grid.getChildAt(0).performClick();
        app.settle(Duration.ofSeconds(1));
        assertEquals("m7", app.current.getIntent().getStringExtra("modelId"));
        assertEquals(ModelDetailsActivity.class, app.current.getClass());
    }

    @Test
    public void anotherUserGetsTheMembershipOfferInstead() throws Exception {
        app = Browse.start();
        app.tap("ll_vip");
        app.tapText("更多");
        app.tap("close_icon");
        app.current.findViewById(R.id.item_list_rl).performClick();
        app.settle(Duration.ofMillis(500));
        app.tap("close_icon");
        assertEquals(0, app.server.sent("/getVipMoreList").size());
    }

    @Test
    public void sharesFromTheBannerForTheDiscount() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app = Browse.start(server -> {
            server.answer("/getMainShows", "{\"state\":200,\"data\":{\"increment\":0,\"list\":[{\"position\":\"vip-banner\","
                    + "\"info\":[{\"imagePath\":\"\",\"title\":\"\",\"types\":\"11\",\"params\":{\"from\":\"member\"}}]}]}}");
            server.answer("/share", "{\"state\":200,\"data\":{\"openUrl\":\"/vip\",\"shareUrl\":\"http://127.0.0.1:1/v\","
                    + "\"shareImg\":\"\",\"watermark\":\"\",\"title\":\"会员\",\"describe\":\"\"}}");
        });
        app.tap("ll_vip");
        ViewGroup pager = (ViewGroup) ((ViewGroup) app.current.findViewById(R.id.vip_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        app.settle(Duration.ofSeconds(1));
        List<Map<String, String>> sent = app.server.sent("/share");
        assertEquals(Map.of("from", "member", "shared", ""), sent.get(0));
        assertEquals(Map.of("from", "member", "shared", "1"), sent.get(sent.size() - 1));
    }
}
