package cn.evnomex.yuepai.sign;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.NewSignActivity;
import cn.evnomex.yuepai.activity.ui.CreatePicActivity;
import cn.evnomex.yuepai.util.DateUtils;
import cn.evnomex.yuepai.wallet.MyWalletRechargeActivityTest;

import java.time.Duration;
import java.util.ArrayList;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in: seven days of rewards, the coin balance, signing once a day, and the tasks. */
@RunWith(RobolectricTestRunner.class)
public class NewSignActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    static String signInfo(String amount, String isSign, String tasks) {
        StringBuilder days = new StringBuilder();
        for (int day = 1; day <= 7; day++) {
            days.append(day > 1 ? "," : "").append("{\"date\":\"\",\"amount\":\"").append(day * 5)
                    .append("\",\"isSigned\":\"").append(day <= 2 ? "1" : "0").append("\"}");
        }
        return "{\"state\":200,\"msg\":\"\",\"data\":{\"avatar\":\"\",\"amount\":\"" + amount + "\",\"isSign\":\"" + isSign
                + "\",\"day\":\"2\",\"reward\":[" + days + "],\"task\":[" + tasks + "]}}";
    }

    static String task(String type, String title, String link, String status) {
        return "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"link\":\"" + link + "\",\"content\":\"c\",\"status\":\""
                + status + "\",\"amount\":\"10\"}";
    }

    private void open(String signInfo) throws Exception {
        app.server.answer("/getSignInfo", signInfo);
        app.start(new Intent(RuntimeEnvironment.getApplication(), NewSignActivity.class));
    }

    @Test
    public void signingInOncePerDay() throws Exception {
        open(signInfo("99", "0", task("shareApp", "分享应用", "", "0")));
        assertTrue(AppDriver.texts().containsAll(List.of("99", "1天", "+5", "7天", "+35", "分享应用", "萌币+10", "分享")));
        app.server.answer("/signDay", "{\"state\":200,\"msg\":\"\",\"data\":{\"amount\":\"15\"}}");
        app.server.answer("/getSignInfo", signInfo("114", "1", ""));
        app.tap("icon_sign_btn_iv");
        assertEquals(List.of(Map.of("date", DateUtils.getCurrentDate())), app.server.sent("/signDay"));
        assertTrue(AppDriver.texts().contains("114"));
        app.tap("icon_sign_btn_iv");
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.server.sent("/signDay").size());
    }

    @Test
    public void aBalanceOfThreeDigitsTakesTheWideLabel() throws Exception {
        open(signInfo("99", "0", ""));
        assertTrue(app.current.findViewById(R.id.iv_sign_info_amount).isShown());
        assertFalse(app.current.findViewById(R.id.iv_sign_info_amount2).isShown());
        open(signInfo("120", "0", ""));
        assertFalse(app.current.findViewById(R.id.iv_sign_info_amount).isShown());
        assertTrue(app.current.findViewById(R.id.iv_sign_info_amount2).isShown());
    }

    @Test
    public void theShareTaskSharesTheAppAndReportsIt() throws Exception {
        open(signInfo("99", "0", task("shareApp", "分享应用", "", "0")));
        app.server.answer("/getShareInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"openUrl\":\"\",\"shareUrl\":\"http://share.example/app\","
                + "\"title\":\"约拍\",\"describe\":\"\",\"shareImg\":\"\",\"watermark\":\"\"}}");
        MyWalletRechargeActivityTest.tapRow(app, R.id.rlv_sign_info_task, 0);
        tapText("朋友圈");
        assertEquals(List.of(Map.of("from", "sign", "shared", ""), Map.of("from", "sign", "shared", "1")), app.server.sent("/getShareInfo"));
    }

    @Test
    public void thePublishTaskOpensPublishingAndTheAppTaskLaunchesAnInstalledApp() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);

        open(signInfo("99", "0", task("releaseWorks", "发布作品", "", "0") + "," + task("apk", "下载应用", "com.example.other", "1")));
        // Another app's screen is not one the driver can follow: tap and let the main thread run.
        RecyclerView tasks = app.current.findViewById(R.id.rlv_sign_info_task);
        tasks.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launched = shadowOf(app.current).getNextStartedActivity();
        assertEquals("com.example.other", launched.getComponent().getPackageName());
        assertEquals("110", launched.getStringExtra("type"));

        MyWalletRechargeActivityTest.tapRow(app, R.id.rlv_sign_info_task, 0);
        assertEquals(CreatePicActivity.class, app.current.getClass());
    }

    private void tapText(String text) throws Exception {
        List<View> windows = AppDriver.windows();
        ArrayList<View> views = new ArrayList<>();
        windows.get(windows.size() - 1).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        app.settle(Duration.ofSeconds(1));
    }
}
