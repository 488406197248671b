package cn.evnomex.yuepai.activity.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older homepage variant: the owner's favourites tab. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void theOwnerSeesAndDropsAFavourite() throws Exception {
        app = Browse.start(server -> {
            server.answer("/getNormalHome", "{\"state\":200,\"data\":{\"targetId\":\"u1\",\"identity\":\"1\",\"nickName\":\"阿杰\","
                    + "\"avatar\":\"\",\"age\":\"30\",\"cityId\":\"\",\"career\":\"\",\"follow\":\"1\",\"collect\":\"2\",\"homeImg\":\"\","
                    + "\"modelId\":\"\",\"verify\":\"0\",\"vipLevel\":\"0\",\"sex\":\"1\",\"collected\":\"0\",\"yuepai\":\"0\",\"enjoy\":\"0\","
                    + "\"imtpl\":\"\",\"imId\":\"\"}}");
            server.answer("/getNewsList", "{\"state\":200,\"data\":{\"tabStr\":\"\",\"count\":\"0\",\"list\":[]}}");
            server.answer("/getCollectList", "{\"state\":200,\"data\":{\"count\":\"1\",\"list\":[{\"nickName\":\"小雅\",\"avatar\":\"\","
                    + "\"modelId\":\"m1\",\"collected\":\"1\",\"career\":\"学生\",\"age\":\"22\",\"height\":\"168\",\"targetId\":\"t1\"}]}}");
            server.answer("/collectModel", "{\"state\":200,\"data\":{}}");
        });
        app.start(new Intent(app.current, TestActivity.class).putExtra("targetId", "u1").putExtra("flag", true));
        assertTrue(AppDriver.texts().contains("阿杰"));
        ((ViewPager) app.current.findViewById(R.id.vp_view)).setCurrentItem(2);
        app.settle(Duration.ofMillis(500));
        assertTrue(AppDriver.texts().containsAll(List.of("小雅", "已收藏")));
        app.tap("collBtn");
        assertEquals(Map.of("modelId", "m1"), app.server.sent("/collectModel").get(0));
        assertTrue(AppDriver.texts().contains("收藏ta"));
    }
}
