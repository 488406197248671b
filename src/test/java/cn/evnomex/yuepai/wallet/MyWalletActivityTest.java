package cn.evnomex.yuepai.wallet;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.activity.ui.MyWalletActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet: balance from page 1, records paged in as the list reaches its end. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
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

    static String wallet(String balance, String bind, String records) {
        return "{\"state\":200,\"msg\":\"\",\"data\":{\"balance\":\"" + balance + "\",\"income\":\"30\",\"canIncome\":\"8\","
                + "\"bind\":\"" + bind + "\",\"list\":[],\"recordList\":[" + records + "]}}";
    }

    static String record(String title, String type, String amount) {
        return "{\"title\":\"" + title + "\",\"type\":\"" + type + "\",\"typeName\":\"t\",\"amount\":\"" + amount + "\",\"time\":\"01-01\"}";
    }

    static void open(AppDriver app) throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
    }

    @Test
    public void walletShowsBalanceAndPagedRecords() throws Exception {
        app.server.answer("/getWalletInfo", wallet("12.50", "1", record("订单收入", "1", "10") + "," + record("提现到支付宝", "2", "5")));
        open(app);
        assertTrue(AppDriver.texts().containsAll(List.of("12.50", "8", "30", "订单收入", "+10", "提现到支付宝", "-5")));
        assertFalse(AppDriver.texts().contains("暂无记录"));
        List<String> pages = new ArrayList<>();
        for (Map<String, String> sent : app.server.sent("/getWalletInfo")) {
            pages.add(sent.get("page"));
        }
        assertEquals(pages.toString(), List.of("1", "2", "3"), pages.subList(0, 3));
    }

    @Test
    public void anEmptyWalletSaysNoAssetsAndNoRecords() throws Exception {
        app.server.answer("/getWalletInfo", wallet("0.00", "0", ""));
        open(app);
        assertTrue(AppDriver.texts().containsAll(List.of("暂无资产", "暂无记录")));
    }
}
