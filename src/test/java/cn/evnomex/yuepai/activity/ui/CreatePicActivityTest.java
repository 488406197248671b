package cn.evnomex.yuepai.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.poisearch.PoiSearch;
import com.luck.picture.lib.PictureSelector;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a photo post: photos from the picker, tags, text and place, upload, releaseDiscover. */
@RunWith(RobolectricTestRunner.class)
public class CreatePicActivityTest {
    private AppDriver app;
    private Activity pic;

    @Before
    public void open() throws Exception {
        app = new AppDriver();
        app.server.answer("/getDiscoverNormal", "{\"state\":200,\"msg\":\"\",\"data\":{\"tagStr\":\"人像,风景\",\"wordLimit\":\"200\"}}");
        app.server.answer("/releaseDiscover", "{\"state\":200,\"msg\":\"\",\"data\":{\"newsId\":\"9\"}}");
        Browse.signIn(app, "1", "1", "2");
        Steps.allowPhotos();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePicActivity.class).putExtra("tag", "");
        pic = app.start(intent);
    }

    @After
    public void stop() {
        app.stop();
        Browse.signOut();
        System.clearProperty(AMapLocationClient.LOCATION);
        System.clearProperty(PoiSearch.PLACES);
    }

    private void pick(String... paths) throws Exception {
        PictureSelector.offer(paths);
        app.tap("picBtnLayout");
        app.settle(Duration.ofSeconds(1));
    }

    private void tag(String name) throws Exception {
        app.tap("tagBtnLayout");
        Activity tags = app.current;
        app.tapText(name);
        app.tap("tv_right");
        Steps.returnResult(app, pic, tags);
    }

    @Test
    public void aPostWithPhotosTagTextAndPlaceIsUploadedAndPublished() throws Exception {
        pick(Steps.photo("a.png", Color.RED, null), Steps.photo("b.png", Color.GREEN, null), Steps.photo("c.png", Color.BLUE, null));
        tag("风景");
        ((EditText) pic.findViewById(R.id.create_pic_ed)).setText("周末外景");
        ((EditText) pic.findViewById(R.id.modelEv)).setText("R5");
        System.setProperty(AMapLocationClient.LOCATION, "30.25,120.16,杭州,0571,西湖");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        app.tap("site_layout");
        assertEquals("西湖", ((TextView) pic.findViewById(R.id.my_site_tv)).getText().toString());

        app.tap("tv_right");
        app.settle(Duration.ofSeconds(2));
        Map<String, String> sent = app.server.sent("/releaseDiscover").get(0);
        String[] keys = sent.get("imagePath").split("\\|");
        assertEquals(3, keys.length);
        for (String key : keys) assertNotNull(app.server.file(key));
        assertEquals("周末外景", sent.get("content"));
        assertEquals("风景,", sent.get("tagStr"));
        assertEquals("R5", sent.get("name"));
        assertEquals("1", sent.get("newsType"));
        assertTrue(pic.isFinishing());
    }

    @Test
    public void aPlacePickedFromTheSearchShowsInThePlaceRow() throws Exception {
        System.setProperty(AMapLocationClient.LOCATION, "30.2590,120.1480,杭州市,330100,断桥");
        System.setProperty(PoiSearch.PLACES, "西湖,杭州市,330100,30.2591,120.1481");
        app.tap("siteBtnLayout");
        Activity search = app.current;
        assertEquals(PoiSearchActivity.class, search.getClass());
        ((ViewGroup) search.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Steps.returnResult(app, pic, search);
        assertEquals("西湖", ((TextView) pic.findViewById(R.id.my_site_tv)).getText().toString());
    }

    @Test
    public void aDeletedPhotoLeavesTheRealSizesOfTheOthersWithoutAGap() throws Exception {
        pick(Steps.photo("a.png", Color.RED, null), Steps.photo("b.png", Color.GREEN, null),
                Steps.photo("c.png", Color.BLUE, null), Steps.photo("d.png", Color.BLACK, null));
        ViewGroup grid = pic.findViewById(R.id.rv_admission_personal_cover);
        grid.getChildAt(1).findViewById(R.id.iv_deleteLayout).performClick();
        app.settle(Duration.ofSeconds(1));
        tag("风景");
        app.tap("tv_right");
        app.settle(Duration.ofSeconds(2));
        Map<String, String> sent = app.server.sent("/releaseDiscover").get(0);
        assertEquals("300|300|300", sent.get("widthStr"));
        assertEquals("400|400|400", sent.get("heightStr"));
    }

    @Test
    public void qrCodesRepeatsTooFewPhotosAndNoTagAreRefused() throws Exception {
        app.tap("tv_right");
        assertEquals("请选择标签", Steps.toast());
        tag("人像");
        String a = Steps.photo("a.png", Color.RED, null);
        pick(a, Steps.photo("qr.png", 0, "http://t.example/qr"));
        assertEquals("上传失败，照片内含有二维码", Steps.toast());
        pick(a);
        assertEquals("不能上传重复照片，请检查后重新上传", Steps.toast());
        app.settle(Duration.ofSeconds(1));
        app.tap("tv_right");
        assertEquals("请上传至少3张照片", Steps.toast());
        assertEquals(0, app.server.sent("/releaseDiscover").size());
        ViewGroup grid = pic.findViewById(R.id.rv_admission_personal_cover);
        grid.getChildAt(0).findViewById(R.id.iv_deleteLayout).performClick();
        pick(a);
        assertEquals(2, grid.getChildCount());
    }
}
