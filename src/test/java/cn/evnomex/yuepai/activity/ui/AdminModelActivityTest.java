package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.AreaActivity;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.mine.ModeServiceSelect;
import cn.evnomex.yuepai.activity.mine.complete.MangerAddModelActivity;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A broker's models: the list, a model's menu, and adding or editing one. */
@RunWith(RobolectricTestRunner.class)
public class AdminModelActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        Browse.signIn(app, "3", "", "");
        // The form's rows follow a cached identity first, which other tests may have left.
        CacheManager.get(RuntimeEnvironment.getApplication()).remove("identity");
        app.server.answer("/getModelList", "{\"state\":200,\"msg\":\"\",\"data\":{\"count\":\"2\",\"data\":["
                + "{\"modelId\":\"m1\",\"nickName\":\"小雅\",\"reviewImage\":\"a|b\",\"imagePath\":\"\",\"verify\":\"1\"},"
                + "{\"modelId\":\"m2\",\"nickName\":\"小美\",\"reviewImage\":\"\",\"imagePath\":\"c|d\",\"verify\":\"2\"}]}}");
        app.start(new Intent(RuntimeEnvironment.getApplication(), AdminModelActivity.class));
    }

    @After
    public void tearDown() {
        Browse.signOut();
        PaiApplication.isLogin = false;
        PictureSelector.offer();
        app.stop();
    }

    @Test
    public void aModelInReviewStaysShutAndAPassedOneOpensForEditing() throws Exception {
        assertTrue(AppDriver.texts().containsAll(List.of("管理我的模特", "小雅", "审核中", "小美")));
        assertEquals("1", app.server.sent("/getModelList").get(0).get("page"));
        RecyclerView models = app.current.findViewById(R.id.recycler_view);
        models.getChildAt(0).performClick();
        app.settle(java.time.Duration.ofSeconds(1));
        assertEquals(AdminModelActivity.class, app.current.getClass());

        models.getChildAt(1).performClick();
        app.settle(java.time.Duration.ofSeconds(1));
        assertEquals(ModeServiceSelect.class, app.current.getClass());
        app.server.answer("/getModelInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"avatar\":\"" + image() + "\",\"birthDay\":\"2000-01-01\",\"career\":\"学生\","
                + "\"cityId\":\"120100\",\"cup\":\"75B\",\"cupStr\":\"75B\",\"height\":\"170\",\"imagePath\":\"c|d\","
                + "\"nickName\":\"小美\",\"reviewImage\":\"\",\"sign\":\"80-60-80\",\"verify\":\"2\",\"careerStr\":\"\",\"weight\":\"50\"}}");
        app.tap("infoChange");
        assertEquals(MangerAddModelActivity.class, app.current.getClass());
        assertEquals(Map.of("modelId", "m2"), app.server.sent("/getModelInfo").get(0));
        assertTrue(AppDriver.texts().containsAll(List.of("小美", "天津市", "170", "50", "75B", "80-60-80", "学生")));

        Activity form = app.current;
        ((EditText) form.findViewById(R.id.tv_nickname)).setText("小美美");
        app.server.answer("/editModel", "{\"state\":200,\"msg\":\"\",\"data\":{}}");
        app.tap("tv_right");
        Map<String, String> sent = app.server.sent("/editModel").get(0);
        assertEquals("m2", sent.get("modelId"));
        assertEquals("小美美", sent.get("nickName"));
        assertEquals("修改成功", Steps.toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void anAddedModelGoesOnToAdmissionWithItsForm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        app.server.answer("/getUserInfo", "{\"state\":200,\"msg\":\"\",\"data\":{\"height\":\"168\",\"weight\":\"48\","
                + "\"sign\":\"80-60-80\",\"cupStr\":\"75C\",\"career\":\"模特\",\"careerStr\":\"\"}}");
        app.tap("ib_right");
        Activity form = app.current;
        assertEquals(MangerAddModelActivity.class, form.getClass());
        assertEquals("mine", app.server.sent("/getUserInfo").get(0).get("from"));
        assertTrue(AppDriver.texts().containsAll(List.of("168", "48", "模特")));

        PictureSelector.offer(image());
        app.tap("iv_headLayout_R");
        app.tap("xiangce");
        app.settle(java.time.Duration.ofSeconds(2));
        ((EditText) form.findViewById(R.id.tv_nickname)).setText("新模特");
        app.tap("ll_birthday");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.tap("ll_area");
        ((RecyclerView) app.current.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        shadowOf(form).receiveResult(new Intent(form, AreaActivity.class),
                shadowOf(app.current).getResultCode(), shadowOf(app.current).getResultIntent());
        String birthday = ((TextView) form.findViewById(R.id.tv_birthday)).getText().toString();
        app.tap("tv_right");

        assertEquals(ModelApplyAdmissionActivity.class, app.current.getClass());
        @SuppressWarnings("unchecked")
        Map<String, String> params = (Map<String, String>) app.current.getIntent().getSerializableExtra("params");
        assertEquals("新模特", params.get("nickName"));
        assertEquals("110100", params.get("cityId"));
        assertEquals("168", params.get("height"));
        assertEquals(birthday, params.get("birthDay"));
        assertNotNull(app.server.file(params.get("avatar")));
    }

    /** A small real PNG. */
    private static String image() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
