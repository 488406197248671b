package cn.evnomex.yuepai.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;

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

/** A model's weekly shooting days: ticks from her schedule, sent back as day numbers. */
@RunWith(RobolectricTestRunner.class)
public class SelectDayActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    Activity open(String schedule) throws Exception {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), SelectDayActivity.class)
                .putExtra("schedule", schedule).putExtra("modelId", "m1"));
    }

    /** Taps the tick area of a weekday's row, Monday 0. */
    void tapDay(int day) throws Exception {
        RecyclerView days = app.current.findViewById(R.id.recycler_view);
        days.getChildAt(day).findViewById(R.id.rl_list_personal_data5).performClick();
    }

    @Test
    public void setsTheWeeklyDays() throws Exception {
        app.server.answer("/updateSchedule", "{\"state\":200,\"msg\":\"\",\"data\":{}}");
        Activity days = open("1,3");
        tapDay(0);
        tapDay(5);
        app.tap("tv_right");
        assertEquals(Map.of("schedule", "3,6,", "modelId", "m1"), app.server.sent("/updateSchedule").get(0));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(days.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
    }

    @Test
    public void noDaysIsSentEmptyAndAnErrorStays() throws Exception {
        app.server.answer("/updateSchedule", "{\"state\":500,\"msg\":\"模特不存在\",\"data\":null}");
        Activity days = open("");
        app.tap("tv_right");
        assertEquals("", app.server.sent("/updateSchedule").get(0).get("schedule"));
        assertEquals("模特不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(days.isFinishing());
    }
}
