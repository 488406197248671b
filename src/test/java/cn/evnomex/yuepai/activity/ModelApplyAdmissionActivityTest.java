package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A model's admission: cover and personal photos picked, uploaded and sent for review. */
@RunWith(RobolectricTestRunner.class)
public class ModelApplyAdmissionActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        Browse.signIn(app, "2", "", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        Browse.signOut();
        PictureSelector.offer();
        app.stop();
    }

    /** Opens the form, picks a cover and five photos, and taps 提交. */
    private void submitWithCoverAndFivePhotos() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ModelApplyAdmissionActivity.class));
        PictureSelector.offer(image("cover", Color.RED));
        app.tap("rl_admission_cover_photo");
        app.settle(Duration.ofSeconds(2));
        PictureSelector.offer(image("p1", Color.BLUE), image("p2", Color.GREEN), image("p3", Color.YELLOW),
                image("p4", Color.CYAN), image("p5", Color.MAGENTA));
        app.tap("iv_photo");
        app.tap("tv_admission_ok");
        app.settle(Duration.ofSeconds(2));
    }

    @Test
    public void newApplicationUploadsPhotosAndGoesOnToServices() throws Exception {
        app.server.answer("/getModelInfo", info("0", "", ""));
        app.server.answer("/addModel", "{\"state\":200,\"msg\":\"\",\"data\":{\"modelId\":\"77\",\"status\":\"0\"}}");
        submitWithCoverAndFivePhotos();

        Map<String, String> sent = app.server.sent("/addModel").get(0);
        String[] keys = sent.get("reviewImage").split("\\|");
        assertEquals(6, keys.length);
        for (String key : keys) {
            assertNotNull(key, app.server.file(key));
        }
        assertEquals("小美", sent.get("nickName"));
        assertEquals(ModeServiceSettingListActivity.class, app.current.getClass());
        assertEquals("77", app.current.getIntent().getStringExtra("modelId"));
    }

    @Test
    public void aSubmitAfterARefusedOneIsSentAgain() throws Exception {
        app.server.answer("/getModelInfo", info("0", "", ""));
        app.server.answer("/addModel", "{\"state\":500,\"msg\":\"忙\",\"data\":{}}");
        submitWithCoverAndFivePhotos();
        assertEquals(1, app.server.sent("/addModel").size());

        app.server.answer("/addModel", "{\"state\":200,\"msg\":\"\",\"data\":{\"modelId\":\"77\",\"status\":\"0\"}}");
        app.tap("tv_admission_ok");
        app.settle(Duration.ofSeconds(2));
        assertEquals(2, app.server.sent("/addModel").size());
        assertEquals(ModeServiceSettingListActivity.class, app.current.getClass());
    }

    @Test
    public void resubmissionKeepsRemotePhotosLessTheDeletedOneAndNeedsFive() throws Exception {
        app.server.answer("/getModelInfo", info("2", "", "c|r1|r2|r3|r4|r5|r6"));
        app.server.answer("/editModel", "{\"state\":200,\"msg\":\"\",\"data\":{\"modelId\":\"77\",\"status\":\"0\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), ModelApplyAdmissionActivity.class));

        app.tap("iv_deleteLayout");
        app.tap("tv_admission_ok");
        assertEquals("c|r2|r3|r4|r5|r6", app.server.sent("/editModel").get(0).get("reviewImage"));
        assertEquals("请耐心等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
        assertTrue(app.server.sent("/addModel").isEmpty());
    }

    @Test
    public void fewerThanFivePhotosOrNoCoverIsRefused() throws Exception {
        app.server.answer("/getModelInfo", info("-1", "", ""));
        app.start(new Intent(RuntimeEnvironment.getApplication(), ModelApplyAdmissionActivity.class));
        PictureSelector.offer(image("p1", Color.BLUE), image("p2", Color.GREEN), image("p3", Color.YELLOW),
                image("p4", Color.CYAN));
        app.tap("iv_photo");
        app.tap("tv_admission_ok");
        assertEquals("请上传至少5张个人照片", ShadowToast.getTextOfLatestToast());

        PictureSelector.offer(image("p5", Color.MAGENTA));
        tapAddCell();
        app.tap("tv_admission_ok");
        assertEquals("请上传封面照片", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.sent("/addModel").isEmpty());
    }

    /** Taps the grid's last cell, the add button once photos are in. */
    private void tapAddCell() throws Exception {
        ViewGroup grid = app.current.findViewById(R.id.rv_admission_personal_cover);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_photo).performClick();
        app.settle(Duration.ofSeconds(2));
    }

    static String info(String verify, String imagePath, String reviewImage) {
        return "{\"state\":200,\"msg\":\"\",\"data\":{\"avatar\":\"a.jpg\",\"birthDay\":\"2000-01-01\",\"career\":\"1\","
                + "\"cityId\":\"10\",\"cup\":\"B\",\"cupStr\":\"B\",\"height\":\"168\",\"imagePath\":\"" + imagePath
                + "\",\"nickName\":\"小美\",\"reviewImage\":\"" + reviewImage + "\",\"sign\":\"hi\",\"verify\":\""
                + verify + "\",\"careerStr\":\"学生\",\"weight\":\"48\"}}";
    }

    /** A small real PNG of one colour. */
    static String image(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
