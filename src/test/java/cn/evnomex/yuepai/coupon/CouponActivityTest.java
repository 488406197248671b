package cn.evnomex.yuepai.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.CouponActivity;
import cn.evnomex.yuepai.enums.CouponStatus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons: three tabs, unused / used / expired, each with its count and its list. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answer("/getCoupons", "{\"state\":200,\"msg\":\"\",\"data\":{\"couponNum\":\"2\",\"couponTips\":\"每单限用一张\",\"couponList\":["
                + "{\"couponNo\":\"c1\",\"amount\":\"12.9\",\"types\":\"2\",\"type\":\"\",\"name\":\"\",\"quota\":\"100\",\"expiredTime\":\"2030-01-01\","
                + "\"status\":\"0\",\"rangeStr\":\"写真\"},"
                + "{\"couponNo\":\"c2\",\"amount\":\"0\",\"types\":\"1\",\"type\":\"\",\"name\":\"\",\"quota\":\"50\",\"expiredTime\":\"2030-02-01\","
                + "\"status\":\"0\",\"rangeStr\":\"旅拍\"}]}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class));
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void tabsShowTheirCountsAndCoupons() throws Exception {
        assertEquals(CouponActivity.class, app.current.getClass());
        assertTrue(AppDriver.texts().containsAll(List.of("未使用(2)", "已使用(2)", "已过期(2)", "每单限用一张",
                "品类：写真", "金额限制：100元及以上可用", "有效期至2030-01-01", "满减劵", "12", "品类：旅拍", "免单劵", "金额限制：50元及以下可用")));
        Set<String> statuses = new HashSet<>();
        for (Map<String, String> sent : app.server.sent("/getCoupons")) {
            statuses.add(sent.get("status"));
        }
        assertEquals(Set.of("0", "1", "2"), statuses);
    }

    @Test
    public void onlyUnusedCouponsCanBeUsedAndATitleTurnsToItsTab() throws Exception {
        tapText("已过期(2)");
        assertEquals(2, ((ViewPager) app.current.findViewById(R.id.vp_coupon)).getCurrentItem());
        for (Fragment fragment : ((AppCompatActivity) app.current).getSupportFragmentManager().getFragments()) {
            boolean unused = fragment.getArguments().getSerializable("CouponStatus") == CouponStatus.UNUSED;
            View row = ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getChildAt(0);
            assertEquals(unused, row.findViewById(R.id.tv_use).isShown());
            assertEquals(!unused, row.findViewById(R.id.iv_status).isShown());
            assertFalse(row.findViewById(R.id.iv_is_select).isShown());
        }
    }

    private void tapText(String text) throws Exception {
        ArrayList<View> views = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        app.settle(Duration.ofMillis(500));
    }
}
