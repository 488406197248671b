package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.activity.main.NavigationActivity;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-name check: ID photo read by the server, then a selfie, then the result. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        app.server.answer("/recognizeIdCard", "{\"state\":200,\"msg\":\"\",\"data\":{\"name\":\"张三\",\"code\":\"110101199001011234\"}}");
    }

    @After
    public void tearDown() {
        RealNameAuthenticationActivity.verified = false;
        PictureSelector.offer();
        app.stop();
    }

    @Test
    public void cardIsReadThenSelfieIsSubmittedForReview() throws Exception {
        app.server.answer("/realNameAuth", "{\"state\":200,\"msg\":\"\",\"data\":{\"message\":\"已提交\",\"status\":\"0\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), RealNameGoActivity.class).putExtra("category", "20"));
        app.tap("tv_go_authentication");
        assertEquals(RealNameAuthenticationActivity.class, app.current.getClass());

        readCard();
        String card = app.server.sent("/recognizeIdCard").get(0).get("cardPath");
        assertNotNull(app.server.file(card));
        assertTrue(AppDriver.texts().containsAll(List.of("张三", "110101199001011234")));

        PictureSelector.offer(image("selfie", Color.BLUE));
        app.tap("tv_next");
        app.settle(Duration.ofSeconds(2));
        Map<String, String> sent = app.server.sent("/realNameAuth").get(0);
        assertEquals(card, sent.get("cardPath"));
        assertNotNull(app.server.file(sent.get("imagePath")));
        assertEquals(RealNameSuccessActivity.class, app.current.getClass());
        assertEquals("20", app.current.getIntent().getStringExtra("category"));
        assertFalse(RealNameAuthenticationActivity.verified);
    }

    @Test
    public void nextNeedsTheCardAndAPassOpensTheTabHost() throws Exception {
        app.server.answers(new File("src/test/resources/api/start"));
        app.server.answer("/realNameAuth", "{\"state\":200,\"msg\":\"\",\"data\":{\"message\":\"认证成功\",\"status\":\"1\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), RealNameAuthenticationActivity.class));
        app.tap("tv_next");
        assertEquals("请检查身份证正面照", ShadowToast.getTextOfLatestToast());

        readCard();
        PictureSelector.offer(image("selfie", Color.BLUE));
        app.tap("tv_next");
        app.settle(Duration.ofSeconds(2));
        assertTrue(RealNameAuthenticationActivity.verified);
        assertEquals(NavigationActivity.class, app.current.getClass());
    }

    private void readCard() throws Exception {
        PictureSelector.offer(image("card", Color.RED));
        app.tap("iv_id_positive");
        app.settle(Duration.ofSeconds(2));
    }

    /** A small real PNG of one colour. */
    private static String image(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
