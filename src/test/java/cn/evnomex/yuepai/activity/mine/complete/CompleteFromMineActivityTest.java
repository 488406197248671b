package cn.evnomex.yuepai.activity.mine.complete;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.activity.login.Steps;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing one's own profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompleteFromMineActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        Browse.signIn(app, "1", "", "");
        // The form's rows follow a cached identity first, which other tests may have left.
        CacheManager.get(RuntimeEnvironment.getApplication()).remove("identity");
        SpUtil.put("user_id", "20");
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String user = "{\"state\":200,\"msg\":\"\",\"data\":{\"isAdd\":\"\",\"nickName\":\"小雅\",\"code\":\"\",\"bindStr\":\"y\","
                + "\"broker\":\"\",\"phone\":\"13812345678\",\"sex\":\"2\",\"avatar\":\"" + avatar.getPath() + "\","
                + "\"birthDay\":\"2000-01-01\",\"cityId\":\"110100\",\"integral\":\"0\",\"customStr\":\"\",\"menu\":[],\"uid\":\"20\","
                + "\"height\":\"\",\"weight\":\"\",\"sign\":\"\",\"cupStr\":\"\",\"cup\":\"\",\"career\":\"\",\"careerStr\":\"\","
                + "\"custom\":{\"a\":\"\"}}}";
        app.server.answer("/getUserInformation", user);
        app.server.answer("/getUserInfo", user);
        app.server.answer("/updateUserInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"ok\":\"1\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), CompleteFromMineActivity.class));
    }

    @After
    public void stop() {
        Browse.signOut();
        app.stop();
    }

    @Test
    public void aNewNicknameIsSaved() throws Exception {
        assertTrue(AppDriver.texts().containsAll(java.util.List.of("小雅", "2000-01-01", "北京市")));
        Steps.type(app, "tv_nickname", "小雅雅");
        app.tap("tv_right");
        Map<String, String> saved = app.server.sent("/updateUserInfo").get(0);
        assertEquals("小雅雅", saved.get("nickName"));
        assertEquals("110100", saved.get("cityId"));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void anEmptyNicknameOrARefusalKeepsTheForm() throws Exception {
        Steps.type(app, "tv_nickname", "  ");
        app.tap("tv_right");
        assertEquals("请输入昵称", Steps.toast());
        app.server.answer("/updateUserInfo", "{\"state\":400,\"msg\":\"昵称含敏感词\",\"data\":null}");
        Steps.type(app, "tv_nickname", "小雅雅");
        app.tap("tv_right");
        assertEquals("昵称含敏感词", Steps.toast());
        assertTrue(!app.current.isFinishing());
    }
}
