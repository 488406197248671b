package cn.evnomex.yuepai.activity.mine;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Follows and fans, as the homepage opens them. */
@RunWith(RobolectricTestRunner.class)
public class CameraManMyCollectionActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void listsFollowsAndUnfollowsAndListsFans() throws Exception {
        app = Browse.start(server -> {
            server.answer("/getCollectList", "{\"state\":200,\"data\":{\"count\":\"1\",\"list\":[{\"nickName\":\"小雅\",\"avatar\":\"\","
                    + "\"modelId\":\"m1\",\"collected\":\"1\",\"career\":\"学生\",\"age\":\"22\",\"height\":\"168\",\"targetId\":\"t1\"}]}}");
            server.answer("/collectModel", "{\"state\":200,\"data\":{}}");
        });
        app.start(follows(0, ""));
        assertTrue(AppDriver.texts().contains("小雅"));
        assertEquals(Map.of("page", "1"), app.server.sent("/getCollectList").get(0));
        app.tap("collBtn");
        assertEquals(Map.of("modelId", "m1"), app.server.sent("/collectModel").get(0));

        app.start(follows(1, "m1"));
        assertEquals(Map.of("page", "1", "type", "fans", "modelId", "m1"), app.server.sent("/getCollectList").get(1));
    }

    private Intent follows(int flag, String modelId) {
        return new Intent(app.current, CameraManMyCollectionActivity.class).putExtra("flag", flag)
                .putExtra("targetId", "u1").putExtra("modelId", modelId).putExtra("result", true);
    }
}
