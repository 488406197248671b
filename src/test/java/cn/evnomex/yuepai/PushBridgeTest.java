package cn.evnomex.yuepai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Flutter host's push jobs, with the runner's Dart side played through the engine. */
@RunWith(RobolectricTestRunner.class)
public class PushBridgeTest {
    private static final String CHANNEL = "cn.evnomex.yuepai/push";

    private MainActivity activity;

    @Before
    public void resetProcessState() throws Exception {
        set(PushBridge.class, "dartReady", false);
        set(PushBridge.class, "channel", null);
        set(PushBridge.class, "activity", null);
        set(PushBridge.class, "pendingExtras", null);
        Field started = PushRegistrar.class.getDeclaredField("started");
        started.setAccessible(true);
        ((AtomicBoolean) started.get(null)).set(false);
        set(PushRegistrar.class, "tokenSink", null);
        PushTokenStore.INSTANCE.clear();
        ShadowBuild.setManufacturer("Xiaomi");
    }

    @Test
    public void getTokenIsEmptyBeforeRegistration() {
        launch(new Intent());
        assertEquals(Map.of("token", "", "pushType", 0), dart("getToken"));
    }

    @Test
    public void onDartReadyRegistersAndSendsTheTokenToDart() throws Exception {
        launch(new Intent());
        assertEquals(true, dart("onDartReady"));
        settle();
        MethodCall sent = last();
        assertEquals("onToken", sent.method);
        Map<?, ?> token = (Map<?, ?>) sent.arguments;
        assertEquals(1, token.get("pushType"));
        assertTrue(((String) token.get("token")).startsWith("mi-"));
        assertEquals(token, dart("getToken"));
        assertEquals(20565, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void clearTokenEmptiesTheStore() {
        launch(new Intent());
        PushTokenStore.INSTANCE.update("tok", 2);
        assertEquals(true, dart("clearToken"));
        assertEquals(Map.of("token", "", "pushType", 0), dart("getToken"));
    }

    @Test
    public void huaweiWithoutAppIdReportsNotIntegrated() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        launch(new Intent());
        dart("onDartReady");
        settle();
        assertEquals("onError", last().method);
        assertEquals("NOT_INTEGRATED", ((Map<?, ?>) last().arguments).get("code"));
    }

    @Test
    public void clickInLaunchIntentWaitsForDartThenArrivesOnce() throws Exception {
        Bundle push = new Bundle();
        push.putString("bizType", "order");
        push.putInt("bizId", 7);
        launch(new Intent().putExtra(PushBridge.EXTRA_PUSH, push));
        assertTrue(sent().isEmpty());
        dart("onDartReady");
        settle();
        List<MethodCall> clicks = clicks();
        assertEquals(1, clicks.size());
        assertEquals(Map.of("bizType", "order", "bizId", 7), clicks.get(0).arguments);
    }

    @Test
    public void remoteTokenReachesDart() throws Exception {
        launch(new Intent());
        dart("onDartReady");
        settle();
        PushRegistrar.onRemoteToken("remote", 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Map.of("token", "remote", "pushType", 9), last().arguments);
        assertEquals(Map.of("token", "remote", "pushType", 9), dart("getToken"));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        launch(new Intent());
        DartReply reply = new DartReply();
        dartExecutor().callFromDart(CHANNEL, new MethodCall("nope", null), reply);
        assertTrue(reply.notImplemented);
    }

    /** Each source is read only when the ones before it gave nothing. */
    @Test
    public void clickSourcesInOrder() {
        launch(new Intent());
        dart("getToken");

        Bundle push = new Bundle();
        push.putString("bizType", "bundle");
        activity.onNewIntent(new Intent().putExtra(PushBridge.EXTRA_PUSH, push).putExtra("bizType", "plain"));
        assertEquals(Map.of("bizType", "bundle"), lastClick());

        HashMap<String, Object> vendorExtra = new HashMap<>(Map.of("bizType", "vendor", "bizId", 3L));
        activity.onNewIntent(new Intent().putExtra("message", new VendorMessage(vendorExtra)).putExtra("bizType", "plain"));
        assertEquals(Map.of("bizType", "vendor", "bizId", 3L), lastClick());

        activity.onNewIntent(new Intent().putExtra("bizType", "plain").putExtra("bizId", "")
                .putExtra("payload", "{\"bizType\":\"json\"}"));
        assertEquals(Map.of("bizType", "plain"), lastClick());

        activity.onNewIntent(new Intent().putExtra("payload", " {\"bizType\": 5, \"bizId\": true, \"notifyType\": \"\"}")
                .setData(Uri.parse("yuepai://push?bizType=uri")));
        assertEquals(Map.of("bizType", "5", "bizId", "true"), lastClick());

        activity.onNewIntent(new Intent().putExtra("payload", "{\"bizType\": broken")
                .setData(Uri.parse("yuepai://push?bizType=uri&notifyType=2")));
        assertEquals(Map.of("bizType", "uri", "notifyType", "2"), lastClick());
    }

    @Test
    public void clicksWithoutBizTypeAreDroppedAndKeepThePendingOne() throws Exception {
        Bundle push = new Bundle();
        push.putString("bizType", "first");
        launch(new Intent().putExtra(PushBridge.EXTRA_PUSH, push));
        Bundle noType = new Bundle();
        noType.putString("bizId", "9");
        activity.onNewIntent(new Intent().putExtra(PushBridge.EXTRA_PUSH, noType).putExtra("bizType", "later"));
        activity.onNewIntent(new Intent().setData(Uri.parse("mailto:someone")));
        dart("onDartReady");
        settle();
        assertEquals(1, clicks().size());
        assertEquals(Map.of("bizType", "first"), lastClick());
    }

    /** A vendor SDK's message object, which exposes its payload through getExtra(). */
    public static final class VendorMessage implements java.io.Serializable {
        private final HashMap<String, Object> extra;

        VendorMessage(HashMap<String, Object> extra) {
            this.extra = extra;
        }

        public Map<String, Object> getExtra() {
            return extra;
        }
    }

    private void launch(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private DartExecutor dartExecutor() {
        return activity.getFlutterEngine().getDartExecutor();
    }

    private Object dart(String method) {
        DartReply reply = new DartReply();
        dartExecutor().callFromDart(CHANNEL, new MethodCall(method, null), reply);
        assertTrue(reply.answered && !reply.notImplemented);
        return reply.value;
    }

    private List<MethodCall> sent() {
        return dartExecutor().sentToDart(CHANNEL);
    }

    private MethodCall last() {
        List<MethodCall> sent = sent();
        return sent.get(sent.size() - 1);
    }

    private List<MethodCall> clicks() {
        return sent().stream().filter(call -> call.method.equals("onPushClick")).toList();
    }

    private Object lastClick() {
        List<MethodCall> clicks = clicks();
        return clicks.get(clicks.size() - 1).arguments;
    }

    /** Registration runs on its own thread and posts its result to the main thread. */
    static void settle() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("yuepai-push")) {
                thread.join(15000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
