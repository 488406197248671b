package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.widget.EditText;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reporting a post: the server's reasons, the form's checks, the report. */
@RunWith(RobolectricTestRunner.class)
public class ReportDynamicActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void reportsAPostWithAReasonAndWords() throws Exception {
        app = Browse.start(server -> server.answer("/report", "{\"state\":200,\"data\":{\"option\":\"色情|诈骗|其他\"}}"));
        app.start(new Intent(app.current, ReportDynamicActivity.class).putExtra("newsId", "n1").putExtra("cfrom", "new"));
        assertEquals(Map.of("type", "new"), app.server.sent("/report").get(0));
        assertTrue(AppDriver.texts().containsAll(List.of("投诉", "色情", "诈骗", "其他")));

        app.tap("tv_right");
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        app.tapText("诈骗");
        app.tap("tv_right");
        assertEquals("请填写详细说明！", ShadowToast.getTextOfLatestToast());
        ((EditText) app.current.findViewById(R.id.et_report_content)).setText("骗钱");
        app.tap("tv_right");
        assertEquals(Map.of("typeId", "n1", "type", "new", "content", "骗钱   诈骗"), app.server.sent("/report").get(1));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
    }
}
