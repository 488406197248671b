package cn.evnomex.yuepai.fragment;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The discover tab's feed: like, follow and share a post; sign up to an invitation. */
@RunWith(RobolectricTestRunner.class)
public class DyniFragmentTest {
    private static final String RED = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";
    private AppDriver app;

    private void openDiscover(String post) throws Exception {
        app = Browse.start(server -> {
            server.answer("/getDiscoverList", "{\"state\":200,\"data\":{\"tabStr\":\"\",\"count\":\"1\",\"list\":[{\"newsId\":\"n1\","
                    + "\"modelId\":\"m1\",\"targetId\":\"t1\",\"nickName\":\"阿光\",\"avatar\":\"\",\"content\":\"海边的黄昏\","
                    + "\"tagStr\":\"\",\"marked\":\"0\",\"collected\":\"0\",\"likeNum\":\"3\",\"vipLevel\":\"0\",\"images\":[]," + post + "}]}}");
            server.answer("/markNews", "{\"state\":200,\"data\":{}}");
            server.answer("/follow", "{\"state\":200,\"data\":{}}");
            server.answer("/inviteNews", "{\"state\":200,\"data\":{}}");
            server.answer("/getShareInfo", "{\"state\":200,\"data\":{\"openUrl\":\"/pages/news\",\"shareUrl\":\"http://127.0.0.1:1/n\","
                    + "\"shareImg\":\"\",\"watermark\":\"\",\"title\":\"海边\",\"describe\":\"\",\"list\":[{\"imgPath\":\"" + RED + "\","
                    + "\"width\":\"2\",\"height\":\"2\"}]}}");
        });
        app.tap("ll_more");
    }

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void likesFollowsAndSharesAPostAsALongImage() throws Exception {
        openDiscover("\"newsType\":\"2\"");
        assertTrue(AppDriver.texts().containsAll(List.of("阿光", "海边的黄昏")));
        app.tap("bottom_like_ll");
        assertEquals(Map.of("type", "like", "newsId", "n1"), app.server.sent("/markNews").get(0));
        assertTrue(AppDriver.texts().contains("4"));
        app.tap("attention_tv");
        assertEquals(Map.of("modelId", "m1"), app.server.sent("/follow").get(0));
        assertTrue(AppDriver.texts().contains("已关注"));
        app.tap("bottom_share_ll");
        assertEquals(Map.of("from", "news", "targetId", "n1"), app.server.sent("/getShareInfo").get(0));
        app.tapText("朋友圈");
        app.settle(Duration.ofSeconds(1));
        assertFalse(AppDriver.texts().contains("生成图片中"));
    }

    @Test
    public void signsUpToAModelsInvitation() throws Exception {
        openDiscover("\"newsType\":\"5\",\"invited\":\"0\",\"price\":\"200\"");
        app.tapText("约她");
        assertEquals(Map.of("newsId", "n1"), app.server.sent("/inviteNews").get(0));
        assertEquals(ModelDetailsActivity.class, app.current.getClass());
        assertEquals("t1", app.current.getIntent().getStringExtra("targetId"));
    }
}
