package com.veldavan.face;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.apdid.collector.AtomicDataCollector;
import com.alipay.alipaysecuritysdk.modules.common.EventReporter;
import com.alipay.edge.impl.EdgeNativeImplBridge;
import com.alipay.softtee.component.MIComponent;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.Upload;
import com.veldavan.face.nfc.ui.widget.NfcStageView;
import com.veldavan.toyger.base.algorithm.ToygerCommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.evnomex.yuepai.R;
import faceutils.StyleConfig;
import meldario.VerifySession;
import nfcflow.NfcFlowState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: the SDK's smaller parts, each through its own entry. */
@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void algorithmConfigCarriesTheUploadAndClientParams() {
        VerifySession.instance = null;
        VerifySession.getInstance().setProtocol(JSON.parseObject(
                "{\"protocolContent\":{\"androidClientConfig\":{\"clientExtParams\":{\"k\":\"v\"}}}}", Protocol.class));
        Upload upload = new Upload();
        upload.captureConfig = JSON.parseObject("{\"frames\":3}");
        upload.encryptionDegrade = true;
        Map<String, Object> map = new HashMap<>();
        map.put("upload", upload);
        ToygerCommonConfig config = new ToygerCommonConfig();
        config.parseConfig(map);

        JSONObject extra = JSON.parseObject(config.extraConfig);
        assertEquals(3, extra.getJSONObject("captureConfig").getIntValue("frames"));
        assertTrue(extra.getJSONObject("blobConfig").getBooleanValue("encryptionDegrade"));
        assertFalse(extra.getJSONObject("blobConfig").containsKey("captureConfig"));
        assertEquals("v", extra.getJSONObject("wlclientcfg").getString("k"));
        assertFalse(extra.getBooleanValue("canContinueDetectAction"));

        // Without a client config the keys set so far stay, and the last one is still added.
        VerifySession.getInstance().setProtocol(null);
        config.parseConfig(map);
        extra = JSON.parseObject(config.extraConfig);
        assertTrue(extra.containsKey("blobConfig"));
        assertFalse(extra.containsKey("wlclientcfg"));
        assertTrue(extra.containsKey("canContinueDetectAction"));
    }

    @Test
    public void nfcStageHeaderShowsTheStepsInTheirColours() {
        VerifySession.instance = null;
        VerifySession.getInstance().setAppContext(app);
        NfcStageView view = new NfcStageView(app);
        NfcFlowState.stageVisible = false;
        view.refresh();
        assertEquals(View.GONE, view.getVisibility());

        NfcFlowState.stageVisible = true;
        StyleConfig.guideConfig.stepsActiveColor = "#FF5722";
        view.refresh();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(app.getString(R.string.stage_doc_verify), view.docVerifyView.getText().toString());
        assertEquals(app.getString(R.string.stage_face_verify), view.faceVerifyView.getText().toString());
        assertEquals(Color.parseColor("#FF5722"), ((GradientDrawable) view.stepIndexView.getBackground()).getColor().getDefaultColor());
        assertEquals(app.getColor(R.color.dtf_color_nfc_main_color), view.docVerifyView.getCurrentTextColor());
        assertEquals(app.getColor(R.color.nfc_stage_title_color), view.faceVerifyView.getCurrentTextColor());
        StyleConfig.guideConfig.stepsActiveColor = null;
        NfcFlowState.stageVisible = false;
    }

    @Test
    public void collectsDeviceData() {
        assertEquals(app.getPackageName(), AtomicDataCollector.collectAtomicData(app, 0));
        assertEquals(Build.MODEL, AtomicDataCollector.collectAtomicData(app, 5));
        assertEquals("0", AtomicDataCollector.collectAtomicData(app, 17));
        assertEquals("", AtomicDataCollector.collectAtomicData(app, 12));
        assertEquals("", AtomicDataCollector.collectAtomicData(app, 22));
        assertEquals("", AtomicDataCollector.collectAtomicData(null, 0));
    }

    @Test
    public void secureInitNeedsTheTrustedEnvironment() {
        MIComponent component = new MIComponent();
        EdgeNativeImplBridge.available = false;
        assertEquals(2, component.initialize());
        assertFalse(component.initialized);

        EdgeNativeImplBridge.available = true;
        EventReporter.events.clear();
        assertEquals(0, component.initialize());
        assertTrue(component.initialized);
        assertEquals(1, EventReporter.events.size());
        assertTrue(EventReporter.events.get(0).startsWith("stee/core_init"));
        assertTrue(EventReporter.events.get(0).contains("stee_rtv=0"));
        // Once done, no native call is made again.
        assertEquals(0, component.initialize());
        assertEquals(1, EventReporter.events.size());
        EdgeNativeImplBridge.available = false;
    }

    @Test
    public void readsImageHeadersThroughGlidesParsers() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        List<ImageHeaderParser> parsers = Arrays.asList(new DefaultImageHeaderParser());
        LruArrayPool pool = new LruArrayPool();

        assertEquals(ImageHeaderParser.ImageType.PNG_A, a_2.f(parsers, new ByteArrayInputStream(bytes), pool));
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        assertEquals(ImageHeaderParser.ImageType.PNG_A, a_2.g(parsers, buffer));
        assertEquals(0, buffer.position());
        // No EXIF orientation in a PNG, and no parser at all, give "unknown".
        assertEquals(-1, a_2.b(parsers, new ByteArrayInputStream(bytes), pool));

        // A JPEG whose EXIF says "rotate 90" (6), from a stream that can't mark and from a buffer.
        final byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
                (byte) 0xFF, (byte) 0xD9};
        InputStream unmarked = new FilterInputStream(new ByteArrayInputStream(jpeg)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        assertEquals(6, a_2.b(parsers, unmarked, pool));
        assertEquals(6, a_2.c(parsers, ByteBuffer.wrap(jpeg), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, a_2.g(Collections.<ImageHeaderParser>emptyList(), buffer));
    }
}
