package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The big-image viewer: a model's photos with their actions, and the own avatar. */
@RunWith(RobolectricTestRunner.class)
public class BigImgViewerActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void swipesCollectsAndBuysChatAndPhone() throws Exception {
        app = Browse.start(server -> {
            server.answer("/getModelDetails", "{\"state\":200,\"data\":{\"category\":[],\"collected\":\"0\",\"imagePath\":\""
                    + server.url() + "a.jpg|b.jpg\",\"modelId\":\"m1\",\"publics\":\"0\",\"imPrice\":\"10\",\"imVip\":\"5\","
                    + "\"mpPrice\":\"20\",\"mpVip\":\"10\",\"orderStatus\":\"0\",\"nickName\":\"小雅\",\"targetId\":\"t1\"}}");
            server.answer("/a.jpg", "jpeg bytes");
            server.answer("/collectModel", "{\"state\":200,\"data\":{}}");
        });
        app.tapText("小雅");
        app.tap("cardLayout");
        assertEquals(BigImgViewerActivity.class, app.current.getClass());
        assertTrue(AppDriver.texts().containsAll(List.of("1/", "2")));
        ((ViewPager) app.current.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(AppDriver.texts().contains("2/"));
        ((ViewPager) app.current.findViewById(R.id.viewPager)).setCurrentItem(0);

        app.tap("iv_collection");
        assertEquals(Map.of("modelId", "m1"), app.server.sent("/collectModel").get(0));

        app.server.answer("/createOrder", "{\"state\":4001,\"msg\":\"萌币不足\",\"data\":{}}");
        app.tap("tv_model_advice");
        app.tapText("确认");
        assertEquals(Map.of("targetId", "t1", "orderType", "62"), app.server.sent("/createOrder").get(0));
        assertTrue(AppDriver.texts().containsAll(List.of("系统提示\n萌币不足", "去充值")));
        app.tapText("再想想");

        app.server.answer("/createOrder", "{\"state\":200,\"data\":{}}");
        app.tap("share");
        app.tapText("确认");
        assertEquals("63", app.server.sent("/createOrder").get(1).get("orderType"));
        assertTrue(AppDriver.texts().contains("我知道了"));
        app.tapText("我知道了");
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void savesAnImageOnALongPress() throws Exception {
        app = Browse.start(server -> server.answer("/a.jpg", "jpeg bytes"));
        app.start(single(app.server.url() + "a.jpg", false));
        app.current.findViewById(R.id.photo_view).performLongClick();
        app.settle(Duration.ofMillis(300));
        app.tapText("保存");
        app.settle(Duration.ofSeconds(1));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Beauty").listFiles();
        assertEquals(1, saved.length);
    }

    @Test
    public void changesTheOwnAvatar() throws Exception {
        app = Browse.start(server -> server.answer("/updateAvatar", "{\"state\":200,\"data\":{}}"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureSelector.offer(photo.getPath());
        app.start(single("", true));
        app.tap("change_avatar_tv");
        app.tap("xiangce");
        app.settle(Duration.ofSeconds(1));
        String avatar = app.server.sent("/updateAvatar").get(0).get("avatar");
        assertTrue(app.server.file(avatar) != null);
        assertFalse(avatar.isEmpty());
    }

    private static Intent single(String url, boolean own) {
        ArrayList<String> urls = new ArrayList<>(List.of(url));
        return new Intent(RuntimeEnvironment.getApplication(), BigImgViewerActivity.class)
                .putStringArrayListExtra("imgUrls", urls).putExtra("flag", own);
    }
}
