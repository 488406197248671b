package cn.evnomex.yuepai.activity.ui;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Reminders: one line per reminder the server lists. */
@RunWith(RobolectricTestRunner.class)
public class FriendlyReminderActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void showsEachReminder() throws Exception {
        app.server.answer("/getFriendlyReminderList", "{\"state\":200,\"msg\":\"\",\"data\":{\"list\":[{\"title\":\"请提前十分钟到达\"},{\"title\":\"雨天改期免费\"}]}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), FriendlyReminderActivity.class));
        assertTrue(AppDriver.texts().containsAll(List.of("友情提示", "请提前十分钟到达", "雨天改期免费")));
        assertTrue(app.server.sent("/getFriendlyReminderList").get(0).isEmpty());
    }
}
