package cn.evnomex.yuepai;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The agreement page hands its "data" back when the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        Browse.stop(app);
    }

    @Test
    public void agreeingReturnsTheData() throws Exception {
        app = Browse.start();
        Activity page = app.start(new Intent(app.current, Main2Activity.class).putExtra("data", "1")
                .putExtra("url", "http://127.0.0.1:1/ypprotocol?agree=1"));
        app.tap("tv_right");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("1", shadowOf(page).getResultIntent().getStringExtra("data"));
    }
}
