package cn.evnomex.yuepai.fragment;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mine tab: the user's summary and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private AppDriver app;

    @Before
    public void openMine() throws Exception {
        app = Browse.start();
        app.tap("ll_myself");
    }

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void showsTheSummaryAndOpensItsEntries() throws Exception {
        assertEquals(Map.of("from", "mine"), app.server.sent("/getUserInformation").get(0));
        assertTrue(AppDriver.texts().containsAll(List.of("阿杰", "8848", "绑定经纪人")));
        assertTrue(app.current.findViewById(R.id.authentication).isShown());
        app.tapText("帮助中心");
        assertEquals(WebActivity.class, app.current.getClass());
        assertEquals("http://127.0.0.1:1/help", app.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void theHeadOpensTheOwnHomepage() throws Exception {
        app.tap("iv_mine_head");
        assertEquals(HomepageActivity.class, app.current.getClass());
        assertEquals("u1", app.current.getIntent().getStringExtra("targetId"));
        assertTrue(app.current.getIntent().getBooleanExtra("flag", false));
    }
}
