package cn.evnomex.yuepai.activity;

import android.content.Intent;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.activity.mine.ModeServiceSelect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A model's services: the offered types with their state, picked and saved. */
@RunWith(RobolectricTestRunner.class)
public class ModeServiceSettingListActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.answer("/getModelServiceSettingList", "{\"state\":200,\"msg\":\"\",\"data\":{\"schedule\":\"1|2\",\"list\":["
                + "{\"category\":\"写真\",\"per\":\"\",\"subclass\":["
                + "{\"businessType\":3,\"icon\":\"\",\"name\":\"外景\",\"price\":200,\"status\":0,\"unit\":\"小时\"},"
                + "{\"businessType\":7,\"icon\":\"\",\"name\":\"棚拍\",\"price\":300,\"status\":1,\"unit\":\"小时\"}]}]}}");
        app.server.answer("/saveModelServiceSetting", "{\"state\":200,\"msg\":\"\",\"data\":{}}");
        app.server.answer("/getUserInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"publics\":\"-1\",\"wechatId\":\"\"}}");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pickedTypesAreSavedThenDirectContactOpens() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ModeServiceSettingListActivity.class)
                .putExtra("modelId", "77").putExtra("flag", true));
        assertTrue(AppDriver.texts().containsAll(java.util.List.of("写真", "外景 200.0元/小时", "棚拍 300.0元/小时")));
        assertEquals("77", app.server.sent("/getModelServiceSettingList").get(0).get("modelId"));

        app.tap("iv_select");
        app.tap("tv_admission_ok");
        assertEquals("3|7", app.server.sent("/saveModelServiceSetting").get(0).get("businessStr"));
        assertEquals(OpenLinkActivity.class, app.current.getClass());
    }

    @Test
    public void noTypeIsRefusedOnAdmissionButSentEmptyFromTheMenu() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ModeServiceSettingListActivity.class)
                .putExtra("modelId", "77").putExtra("flag", true));
        app.tap("iv_select");
        app.tap("iv_select");
        deselectSecond();
        app.tap("tv_admission_ok");
        assertEquals("请选择约拍类型", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.sent("/saveModelServiceSetting").isEmpty());

        app.start(new Intent(RuntimeEnvironment.getApplication(), ModeServiceSelect.class).putExtra("modelId", "77"));
        app.tap("serviceApply");
        deselectSecond();
        app.tap("tv_admission_ok");
        assertEquals("", app.server.sent("/saveModelServiceSetting").get(0).get("businessStr"));
        assertEquals("77", app.server.sent("/saveModelServiceSetting").get(0).get("modelId"));
    }

    /** Taps the second type's (selected) button off. */
    private void deselectSecond() throws Exception {
        android.view.ViewGroup inner = app.current.findViewById(cn.evnomex.yuepai.R.id.rv_service_setting);
        inner.getChildAt(1).findViewById(cn.evnomex.yuepai.R.id.iv_select).performClick();
        app.settle(java.time.Duration.ofSeconds(1));
    }
}
