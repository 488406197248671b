package cn.evnomex.yuepai.wallet;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ui.BindAlipayActivity;
import cn.evnomex.yuepai.activity.ui.MyWalletActivity;
import cn.evnomex.yuepai.activity.ui.MyWalletPutForwardActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing to Alipay from the wallet, and binding the Alipay account it goes to. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletPutForwardActivityTest {
    private static final String APPLY = "{\"state\":200,\"msg\":\"\",\"data\":{\"trueName\":\"张三\",\"payAccount\":\"zs@example.com\","
            + "\"base\":\"10\",\"quota\":\"100\",\"tips\":\"一\\\\n二\",\"levels\":[]}}";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        Browse.signIn(app, "2", "", "");
    }

    @After
    public void stop() {
        Browse.signOut();
        app.stop();
    }

    private void openFromWallet(String bind) throws Exception {
        app.server.answer("/getWalletInfo", MyWalletActivityTest.wallet("120.00", bind, ""));
        MyWalletActivityTest.open(app);
        app.tap("tixianTv");
    }

    private void type(int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }

    @Test
    public void aBoundUserWithdrawsAndIsTold() throws Exception {
        app.server.answer("/getWalletApply", APPLY);
        openFromWallet("1");
        assertEquals(MyWalletPutForwardActivity.class, app.current.getClass());
        assertTrue(AppDriver.texts().containsAll(List.of("zs@example.com", "可提现余额 100元", "一\n二")));
        app.server.answer("/withdraw", "{\"state\":200,\"msg\":\"\",\"data\":{\"alert\":\"预计两天到账\"}}");
        type(R.id.et_put_sum, " 50 ");
        app.tap("bt_ok");
        assertEquals(List.of(Map.of("amount", "50")), app.server.sent("/withdraw"));
        assertTrue(AppDriver.texts().containsAll(List.of("提交已受理", "预计两天到账")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(Duration.ofMillis(500));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void withdrawingNeedsAnAmountAndTheServerKeepsTheLimit() throws Exception {
        app.server.answer("/getWalletApply", APPLY);
        openFromWallet("1");
        type(R.id.et_put_sum, "  ");
        assertFalse(app.current.findViewById(R.id.bt_ok).isEnabled());
        app.server.answer("/withdraw", "{\"state\":400,\"msg\":\"超出可提现余额\",\"data\":{}}");
        type(R.id.et_put_sum, "500");
        app.tap("bt_ok");
        assertEquals("超出可提现余额", ShadowToast.getTextOfLatestToast());
        assertEquals(MyWalletPutForwardActivity.class, app.current.getClass());
    }

    @Test
    public void anUnboundUserBindsAlipayWithACodeThatCountsDown() throws Exception {
        app.server.answer("/getUserInformation", "{\"state\":200,\"msg\":\"\",\"data\":{\"phone\":\"13800000000\"}}");
        openFromWallet("0");
        assertEquals(BindAlipayActivity.class, app.current.getClass());
        assertTrue(AppDriver.texts().contains("绑定支付宝"));
        assertEquals("13800000000（已绑定）", ((EditText) app.current.findViewById(R.id.et_phone)).getHint().toString());
        assertFalse(app.current.findViewById(R.id.btnConfirm).isEnabled());

        type(R.id.et_alipay_account, "zs@example.com");
        type(R.id.et_true_name, "张三");
        app.server.answer("/sendVerificationCode", "{\"state\":200,\"msg\":\"\",\"data\":{\"existId\":\"\",\"sendSms\":true}}");
        app.tap("btn_get_verification_code");
        assertEquals(List.of(Map.of("sendType", "bindAccount")), app.server.sent("/sendVerificationCode"));
        assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("59秒后重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(AppDriver.texts().contains("重新发送"));

        type(R.id.et_verification_code, "1234");
        app.server.answer("/bindAlipay", "{\"state\":200,\"msg\":\"\",\"data\":{}}");
        app.tap("btnConfirm");
        assertEquals(List.of(Map.of("trueName", "张三", "payAccount", "zs@example.com", "codes", "1234")), app.server.sent("/bindAlipay"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
    }
}
