package cn.evnomex.yuepai.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing what to publish, from the tab host's add button: the role, quota, VIP and share gates; the feed after a post. */
@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {
    private static final String SHARE = "{\"state\":200,\"msg\":\"\",\"data\":{\"describe\":\"d\",\"openUrl\":\"\",\"openTitle\":\"\","
            + "\"openShare\":\"\",\"title\":\"约拍\",\"shareUrl\":\"http://t.example/s\",\"shareImg\":\"\",\"ok\":\"\",\"watermark\":\"\",\"list\":[]}}";
    private AppDriver app;

    @Before
    public void serve() throws Exception {
        app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/start"));
    }

    @After
    public void stop() {
        PictureSelector.offer();
        app.stop();
        Browse.signOut();
    }

    /**
     * Signed in with this role, real-name state and member level, the tab host's add button, with
     * this many invitations left.
     */
    private void openWith(String limitNum, String role, String verify, String vipLevel) throws Exception {
        app.server.answer("/getDiscoverNormal", "{\"state\":200,\"msg\":\"\",\"data\":{\"limitNum\":\"" + limitNum
                + "\",\"imagePath\":\"\",\"price\":\"5\",\"limitTips\":\"开通会员每天可发3次\"}}");
        Browse.signIn(app, role, vipLevel, verify);
        app.tap("ll_add");
        assertEquals(CreateActivity.class, app.current.getClass());
    }

    @Test
    public void aVipPhotographerWithInvitationsLeftOpensTheInvitationForm() throws Exception {
        openWith("2", "1", "2", "1");
        app.tap("yaopaiLayout");
        assertTrue(AppDriver.texts().contains("您今天还有2次发送邀约权限，请谨慎 使用此功能"));
        Steps.press(app, Steps.NEGATIVE);
        assertEquals(SendInviteActivity.class, app.current.getClass());
    }

    @Test
    public void photoPostsAreOpenToEveryRole() throws Exception {
        openWith("0", "3", "", "");
        app.tap("productLayout");
        assertEquals(CreatePicActivity.class, app.current.getClass());
    }

    @Test
    public void aPublishedPhotoPostShowsInTheDiscoverFeedOnReturn() throws Exception {
        Steps.allowPhotos();
        app.server.answers(new File("src/test/resources/api/browse"));
        app.server.answer("/releaseDiscover", "{\"state\":200,\"msg\":\"\",\"data\":{\"newsId\":\"9\"}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class));
        Activity host = app.current;
        app.tap("ll_more");
        app.server.answer("/getDiscoverNormal", "{\"state\":200,\"msg\":\"\",\"data\":{\"limitNum\":\"0\",\"tagStr\":\"人像\"}}");
        app.tap("ll_add");
        app.tap("productLayout");
        // Android pauses the tab host under the publishing screens and resumes it when they close.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(host);
        Activity pic = app.current;
        PictureSelector.offer(Steps.photo("a.png", Color.RED, null), Steps.photo("b.png", Color.GREEN, null), Steps.photo("c.png", Color.BLUE, null));
        app.tap("picBtnLayout");
        app.tap("tagBtnLayout");
        Activity tags = app.current;
        app.tapText("人像");
        app.tap("tv_right");
        Steps.returnResult(app, pic, tags);
        app.server.answer("/getDiscoverList", new String(Files.readAllBytes(new File("src/test/resources/api/browse/getDiscoverList.json").toPath()),
                StandardCharsets.UTF_8).replace("海边的黄昏", "周末外景"));
        app.tap("tv_right");
        app.settle(Duration.ofSeconds(2));
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(host);
        app.settle(Duration.ofSeconds(1));
        assertTrue(AppDriver.texts().contains("周末外景"));
    }

    @Test
    public void brokersAndModelsWithoutRealNameOrServiceAreRefusedInvitations() throws Exception {
        openWith("2", "3", "", "");
        app.tap("yaopaiLayout");
        assertEquals("经纪人不支持发布邀约", Steps.toast());
        openWith("2", "2", "", "");
        app.tap("yaopaiLayout");
        assertEquals("请先入住模特后，再发布邀约", Steps.toast());
        openWith("2", "2", "2", "");
        app.tap("yaopaiLayout");
        assertEquals("请开通约拍服务后，再发布邀约", Steps.toast());
        assertEquals(CreateActivity.class, app.current.getClass());
    }

    @Test
    public void withNoneLeftOthersAreOfferedVipAndVipsPayInCoins() throws Exception {
        openWith("0", "1", "2", "");
        app.tap("yaopaiLayout");
        assertTrue(AppDriver.texts().contains("开通会员每天可发3次"));
        app.tap("vip_button");
        assertEquals(MyWalletRechargeActivity.class, app.current.getClass());

        openWith("0", "1", "2", "1");
        app.tap("yaopaiLayout");
        assertTrue(AppDriver.texts().contains("您每天只能发一次邀约，请大师明天再来"));
        app.tap("tv_dialog_cancel");
        assertTrue(AppDriver.texts().contains("系统提示\n发送邀约将消耗5萌币"));
        app.tap("tv_dialog_confirm");
        assertEquals(SendInviteActivity.class, app.current.getClass());
    }

    @Test
    public void aReportedShareReloadsTheQuotaExceptWhereSharingIsOff() throws Exception {
        openWith("0", "1", "2", "");
        PaiApplication.cityId = "0";
        app.tap("yaopaiLayout");
        app.tap("share_button");
        assertEquals("暂时不可分享", Steps.toast());
        assertEquals(0, app.server.sent("/postShare").size());

        PaiApplication.cityId = "1";
        app.server.answer("/postShare", SHARE);
        app.tap("share_button");
        app.tapText("微信");
        assertEquals("分享成功", Steps.toast());
        assertEquals("", app.server.sent("/postShare").get(0).get("shared"));
        assertEquals("1", app.server.sent("/postShare").get(1).get("shared"));
        assertEquals("release", app.server.sent("/postShare").get(1).get("from"));
        assertEquals(2, app.server.sent("/getDiscoverNormal").size());
    }

    @Test
    public void whenTheSettingsFailedAnInvitationTapAsksForThemAgain() throws Exception {
        app.server.answer("/getDiscoverNormal", "{\"state\":500,\"msg\":\"忙\",\"data\":null}");
        Browse.signIn(app, "1", "1", "2");
        app.tap("ll_add");
        app.tap("yaopaiLayout");
        assertEquals(CreateActivity.class, app.current.getClass());
        assertEquals(2, app.server.sent("/getDiscoverNormal").size());
    }
}
