package cn.evnomex.yuepai.activity.ui;

import android.content.Intent;
import android.widget.EditText;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat's report screen: a complaint about the partner and the order between them. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void reportsThePartnerAndTheOrder() throws Exception {
        app = Browse.start(server -> server.answer("/report", "{\"state\":200,\"data\":{\"option\":\"\"}}"));
        app.start(new Intent(app.current, ReportActivity.class).putExtra("targetId", "t1").putExtra("orderNo", "o1"));
        app.tapText("谣言");
        ((EditText) app.current.findViewById(R.id.et_report_content)).setText("爽约");
        app.tap("tv_right");
        assertEquals(Map.of("oppositeId", "t1", "orderNo", "o1", "content", "爽约   谣言"), app.server.sent("/report").get(0));
        assertTrue(app.current.isFinishing());
    }
}
