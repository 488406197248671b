package cn.evnomex.yuepai.activity.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.activity.ReportDynamicActivity;
import cn.evnomex.yuepai.util.SpUtil;

import com.luck.picture.lib.PictureSelector;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileOutputStream;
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

/** A user's homepage: header, follow, works with report or delete, background image, greeting. */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {
    private static final String OK = "{\"state\":200,\"data\":{}}";
    private AppDriver app;
    private String works = "1";

    @After
    public void stop() {
        SpUtil.put("uid_id", "");
        Browse.stop(app);
    }

    private void open(String identity, String viewer, boolean own) throws Exception {
        app = Browse.start(server -> {
            server.answer("/getHomeInfo", "{\"state\":200,\"data\":{\"targetId\":\"t1\",\"identity\":\"" + identity + "\","
                    + "\"nickName\":\"小雅\",\"avatar\":\"\",\"age\":\"22\",\"cityId\":\"\",\"follow\":\"5\",\"collect\":\"6\","
                    + "\"enjoy\":\"7\",\"collected\":\"0\",\"modelId\":\"m1\",\"homeImg\":\"\",\"verify\":\"0\",\"vipLevel\":\"0\","
                    + "\"imtpl\":\"你好|在吗\",\"career\":\"学生\",\"sex\":\"2\",\"yuepai\":\"1\",\"imId\":\"t1\"}}");
            server.answer("/getNewsList", "{\"state\":200,\"data\":{\"tabStr\":\"\",\"count\":\"" + works + "\",\"list\":[{\"newsId\":\"n1\","
                    + "\"targetId\":\"" + (own ? "u1" : "t1") + "\",\"nickName\":\"小雅\",\"content\":\"海边的黄昏\",\"newsType\":\"1\","
                    + "\"marked\":\"0\",\"collected\":\"0\",\"likeNum\":\"3\",\"vipLevel\":\"0\",\"images\":[]}]}}");
            server.answer("/toggleFollow", OK);
            server.answer("/deleteNews", "{\"state\":200,\"data\":{\"tabStr\":\"\"}}");
            server.answer("/updateHomeImg", OK);
            server.answer("/requestRongToken", "{\"state\":200,\"data\":{\"token\":\"tk1\",\"nickName\":\"阿杰\",\"avatar\":\"\"}}");
            server.answer("/getUserInformation", "{\"state\":200,\"data\":{\"uid\":\"u1\"}}");
        });
        Browse.signIn(app, viewer, "", "");
        app.start(new Intent(app.current, HomepageActivity.class).putExtra("targetId", own ? "u1" : "t1").putExtra("flag", own));
    }

    @Test
    public void showsAUserFollowsAndReportsAWork() throws Exception {
        open("2", "1", false);
        assertTrue(AppDriver.texts().containsAll(List.of("小雅", "22岁", "5", "6", "7", "作品", "喜欢", "邀约", "海边的黄昏")));
        app.tap("home_page_attention_tv");
        assertEquals(Map.of("modelId", "m1"), app.server.sent("/toggleFollow").get(0));
        assertTrue(AppDriver.texts().contains("已关注"));
        app.tapText("举报");
        app.tap("delete");
        assertEquals(ReportDynamicActivity.class, app.current.getClass());
    }

    @Test
    public void worksAndLikesBeyondTheFirstPageAreAskedFor() throws Exception {
        works = "3";
        open("2", "1", false);
        List<String> pages = new java.util.ArrayList<>();
        for (Map<String, String> sent : app.server.sent("/getNewsList")) pages.add(sent.get("tabStr") + sent.get("page"));
        assertTrue(pages.toString(), pages.containsAll(List.of("2", "enjoy2")));
    }

    @Test
    public void aHomepageWhoseWorksLoadOffersItsShare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open("2", "1", false);
        app.server.answer("/getShareInfo", "{\"state\":200,\"data\":{\"openUrl\":\"/h\",\"shareUrl\":\"http://127.0.0.1:1/h\","
                + "\"shareImg\":\"\",\"watermark\":\"\",\"title\":\"小雅\",\"describe\":\"\",\"list\":[]}}");
        app.tap("iv_share");
        assertEquals(Map.of("from", "home", "targetId", "t1"), app.server.sent("/getShareInfo").get(0));
    }

    @Test
    public void theOwnerChangesTheBackgroundAndDeletesAWork() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureSelector.offer(photo.getPath());
        SpUtil.put("uid_id", "u1");
        open("1", "1", true);
        assertTrue(AppDriver.texts().contains("编辑资料"));
        app.tap("image_bg_rl");
        app.settle(Duration.ofSeconds(1));
        String key = app.server.sent("/updateHomeImg").get(0).get("homeImg");
        assertTrue(app.server.file(key) != null);

        long shown = AppDriver.texts().stream().filter("海边的黄昏"::equals).count();
        app.tapText("删除");
        app.tap("delete");
        assertEquals(Map.of("newsId", "n1"), app.server.sent("/deleteNews").get(0));
        assertEquals(shown - 1, AppDriver.texts().stream().filter("海边的黄昏"::equals).count());
    }

    @Test
    public void greetsAPhotographer() throws Exception {
        RongIMClient.getInstance().registerToken("tk1", "u1");
        open("1", "2", false);
        app.tap("home_page_yue_iv");
        app.tapText("在吗");
        app.tap("greet_send_tv");
        TextMessage sent = (TextMessage) RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "t1").get(0).getContent();
        assertEquals("在吗", sent.getContent());
    }
}
