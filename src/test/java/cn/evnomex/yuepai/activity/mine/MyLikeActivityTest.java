package cn.evnomex.yuepai.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.activity.ReportDynamicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The likes of a user, as the homepage opens it: like, share, report. */
@RunWith(RobolectricTestRunner.class)
public class MyLikeActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void likesSharesAndReportsALikedPost() throws Exception {
        app = Browse.start(server -> {
            server.answer("/getNewsList", "{\"state\":200,\"data\":{\"tabStr\":\"\",\"count\":\"1\",\"list\":[{\"newsId\":\"n1\","
                    + "\"targetId\":\"t2\",\"nickName\":\"阿光\",\"content\":\"海边的黄昏\",\"newsType\":\"1\",\"marked\":\"0\","
                    + "\"collected\":\"0\",\"likeNum\":\"3\",\"vipLevel\":\"0\",\"images\":[]}]}}");
            server.answer("/likeNews", "{\"state\":200,\"data\":{}}");
            server.answer("/getShareInfo", "{\"state\":200,\"data\":{\"openUrl\":\"/n\",\"shareUrl\":\"http://127.0.0.1:1/n\","
                    + "\"shareImg\":\"\",\"watermark\":\"\",\"title\":\"海边\",\"describe\":\"\",\"list\":[]}}");
        });
        app.start(new Intent(app.current, MyLikeActivity.class).putExtra("newsType", "2").putExtra("targetId", "t1").putExtra("result", false));
        assertEquals("enjoy", app.server.sent("/getNewsList").get(0).get("tabStr"));
        app.tap("like_like_ll");
        assertEquals(Map.of("type", "like", "newsId", "n1"), app.server.sent("/likeNews").get(0));
        assertTrue(AppDriver.texts().contains("4"));
        app.tap("like_share_ll");
        assertEquals(Map.of("from", "news", "targetId", "n1"), app.server.sent("/getShareInfo").get(0));
        app.tapText("微信");
        app.tapText("举报");
        app.tap("delete");
        assertEquals(ReportDynamicActivity.class, app.current.getClass());
        assertEquals("n1", app.current.getIntent().getStringExtra("newsId"));
    }

    @Test
    public void sharesALikedPostsLongPictureToMoments() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "liked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app = Browse.start(server -> {
            server.answer("/getNewsList", "{\"state\":200,\"data\":{\"tabStr\":\"\",\"count\":\"1\",\"list\":[{\"newsId\":\"n1\","
                    + "\"targetId\":\"t2\",\"nickName\":\"阿光\",\"content\":\"海边的黄昏\",\"newsType\":\"1\",\"marked\":\"0\","
                    + "\"collected\":\"0\",\"likeNum\":\"3\",\"vipLevel\":\"0\",\"images\":[]}]}}");
            server.answer("/getShareInfo", "{\"state\":200,\"data\":{\"openUrl\":\"/n\",\"shareUrl\":\"http://127.0.0.1:1/n\","
                    + "\"shareImg\":\"\",\"watermark\":\"\",\"title\":\"海边\",\"describe\":\"\",\"list\":[{\"imgPath\":\""
                    + photo.getPath() + "\",\"width\":\"20\",\"height\":\"20\"}]}}");
        });
        app.start(new Intent(app.current, MyLikeActivity.class).putExtra("newsType", "2").putExtra("targetId", "t1").putExtra("result", false));
        app.tap("like_share_ll");
        app.tapText("朋友圈");
        app.settle(Duration.ofSeconds(2));
        assertFalse(AppDriver.texts().contains("生成图片中"));
    }
}
