package cn.evnomex.yuepai.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.ApplyMangerActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying as a broker: the intro, then the form with an area picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class MangerApplyActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answer("/applyBroker", "{\"state\":200,\"msg\":\"\",\"data\":{\"phone\":\"13800138000\","
                + "\"wechatId\":\"wx1\",\"modelNum\":\"5\",\"areaName\":\"天津市\"}}");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void applicationSendsTheFormWithThePickedArea() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ApplyMangerActivity.class));
        app.tap("tv_confirm");
        Activity form = app.current;
        assertEquals(MangerApplyActivity.class, form.getClass());
        fill("13800138000");
        app.tap("siteEt");
        RecyclerView cities = app.current.findViewById(R.id.recycler_view);
        cities.getChildAt(1).performClick();
        shadowOf(form).receiveResult(new Intent(form, AreaActivity.class),
                shadowOf(app.current).getResultCode(), shadowOf(app.current).getResultIntent());
        app.tap("tv_save");

        assertEquals(Map.of("phone", "13800138000", "wechatId", "wx1", "areaName", "天津市", "modelNum", "5"),
                app.server.sent("/applyBroker").get(0));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aShortPhoneOrAnEmptyFormIsRefused() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), MangerApplyActivity.class));
        fill("13800");
        app.tap("tv_save");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        app.start(new Intent(RuntimeEnvironment.getApplication(), MangerApplyActivity.class));
        app.tap("tv_save");
        assertEquals("请正确填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.sent("/applyBroker").isEmpty());
    }

    private void fill(String phone) {
        ((EditText) app.current.findViewById(R.id.phoneEt)).setText(phone);
        ((EditText) app.current.findViewById(R.id.weChatEt)).setText("wx1");
        ((EditText) app.current.findViewById(R.id.numEt)).setText("5");
    }
}
