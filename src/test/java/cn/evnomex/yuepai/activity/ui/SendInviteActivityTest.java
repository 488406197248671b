package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.upload.ImageUploader;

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
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a shoot invitation: style, day and time, place, photos (a model's), releaseDiscover. */
@RunWith(RobolectricTestRunner.class)
public class SendInviteActivityTest {
    private static final String NORMAL = "{\"state\":200,\"msg\":\"\",\"data\":{\"imagePath\":\"\",\"wordLimit\":\"200\","
            + "\"timeSpan\":\"3\",\"timeList\":[{\"timeId\":\"7\",\"name\":\"上午\"}],\"category\":[{\"category\":\"人像\","
            + "\"subclass\":[{\"businessType\":\"11\",\"image\":\"style/a.jpg\",\"rangeId\":\"3\",\"title\":\"清新￥200\"}]}]}}";
    private AppDriver app;
    private Activity invite;

    @Before
    public void serve() throws Exception {
        app = new AppDriver();
        app.server.answer("/getDiscoverNormal", NORMAL);
        app.server.answer("/releaseDiscover", "{\"state\":200,\"msg\":\"\",\"data\":{\"newsId\":\"9\"}}");
        System.setProperty(AMapLocationClient.LOCATION, "30.2590,120.1480,杭州市,330100,断桥");
        System.setProperty(PoiSearch.PLACES, "西湖,杭州市,330100,30.2591,120.1481");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        app.stop();
        Browse.signOut();
        System.clearProperty(AMapLocationClient.LOCATION);
        System.clearProperty(PoiSearch.PLACES);
    }

    private void open(String role) throws Exception {
        Browse.signIn(app, role, "1", "2");
        invite = app.start(new Intent(RuntimeEnvironment.getApplication(), SendInviteActivity.class).putExtra("tag", ""));
    }

    /** Picks the first day and time, then a place as the place search hands it back. */
    private void chooseTimeAndPlace() throws Exception {
        app.tap("timeLayout");
        Steps.press(app, Steps.POSITIVE);
        app.tap("siteLayout");
        Activity search = app.current;
        assertEquals(PoiSearchActivity.class, search.getClass());
        ((ViewGroup) search.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Steps.returnResult(app, invite, search);
    }

    @Test
    public void aPhotographerPublishesTheChosenStyleDayAndPlace() throws Exception {
        open("1");
        assertTrue(AppDriver.texts().containsAll(java.util.List.of("清新", "￥200")));
        chooseTimeAndPlace();
        ((EditText) invite.findViewById(R.id.send_invite_ed)).setText("周末西湖拍人像");
        app.tap("tv_right");
        app.settle(Duration.ofSeconds(1));
        Map<String, String> sent = app.server.sent("/releaseDiscover").get(0);
        assertEquals("4", sent.get("newsType"));
        assertEquals("style/a.jpg", sent.get("imagePath"));
        assertEquals("3", sent.get("rangeId"));
        assertEquals("11", sent.get("businessType"));
        assertEquals("7", sent.get("timeId"));
        assertEquals("西湖", sent.get("address"));
        assertEquals("330100", sent.get("cityId"));
        assertEquals("周末西湖拍人像", sent.get("content"));
        assertEquals("发布成功", Steps.toast());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void noPlaceIsRefusedAndTooFewCoinsOffersRecharge() throws Exception {
        open("1");
        app.tap("timeLayout");
        Steps.press(app, Steps.POSITIVE);
        app.tap("tv_right");
        assertEquals("请正确选择选项", Steps.toast());
        assertEquals(0, app.server.sent("/releaseDiscover").size());

        app.server.answer("/releaseDiscover", "{\"state\":4001,\"msg\":\"萌币不足\",\"data\":{}}");
        chooseTimeAndPlace();
        app.settle(Duration.ofSeconds(1));
        app.tap("tv_right");
        app.settle(Duration.ofSeconds(1));
        assertEquals(MyCoinRechargeActivity.class, app.current.getClass());
    }

    @Test
    public void aModelUploadsAtLeastThreePhotosOfHerOwnAgainAfterAFailedUpload() throws Exception {
        Steps.allowPhotos();
        open("2");
        PictureSelector.offer(Steps.photo("a.png", Color.RED, null), Steps.photo("b.png", Color.GREEN, null));
        app.tap("iv_photo");
        app.settle(Duration.ofSeconds(1));
        chooseTimeAndPlace();
        app.tap("tv_right");
        assertEquals("请上传至少3张个人照片", Steps.toast());

        PictureSelector.offer(Steps.photo("c.png", Color.BLUE, null));
        Steps.tapLast(app, "iv_photo");
        app.settle(Duration.ofSeconds(2));
        ApiServer down = new ApiServer();
        down.stop();
        System.setProperty(ImageUploader.ENDPOINT, down.url());
        app.tap("tv_right");
        for (int wait = 0; wait < 40 && !"上传个人照片失败，请重新选择".equals(Steps.toast()); wait++) app.settle(Duration.ofMillis(500));
        assertEquals("上传个人照片失败，请重新选择", Steps.toast());
        app.settle(Duration.ofSeconds(2));
        System.setProperty(ImageUploader.ENDPOINT, app.server.url());
        app.tap("tv_right");
        for (int wait = 0; wait < 40 && app.server.sent("/releaseDiscover").isEmpty(); wait++) app.settle(Duration.ofMillis(500));
        Map<String, String> sent = app.server.sent("/releaseDiscover").get(0);
        assertEquals("5", sent.get("newsType"));
        String[] keys = sent.get("imagePath").split("\\|");
        assertEquals(3, keys.length);
        for (String key : keys) assertNotNull(app.server.file(key));
    }

    @Test
    public void aPhotoDeletedFromAFullGridCanBePickedAgainAndARefusedFormEndsTheUpload() throws Exception {
        Steps.allowPhotos();
        open("2");
        String[] photos = new String[9];
        for (int i = 0; i < photos.length; i++) photos[i] = Steps.photo(i + ".png", Color.rgb(0, 0, 20 * i), null);
        PictureSelector.offer(photos);
        app.tap("iv_photo");
        app.settle(Duration.ofSeconds(2));
        ViewGroup grid = invite.findViewById(R.id.recylerView);
        grid.getChildAt(8).findViewById(R.id.iv_deleteLayout).performClick();
        app.settle(Duration.ofSeconds(1));
        assertEquals(9, grid.getChildCount());
        PictureSelector.offer(photos[8]);
        Steps.tapLast(app, "iv_photo");
        app.settle(Duration.ofSeconds(2));

        app.tap("tv_right");
        for (int wait = 0; wait < 40 && Steps.toast() == null; wait++) app.settle(Duration.ofMillis(500));
        assertEquals("请正确选择选项", Steps.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        chooseTimeAndPlace();
        app.tap("tv_right");
        for (int wait = 0; wait < 40 && app.server.sent("/releaseDiscover").isEmpty(); wait++) app.settle(Duration.ofMillis(500));
        assertEquals(9, app.server.sent("/releaseDiscover").get(0).get("imagePath").split("\\|").length);
    }
}
