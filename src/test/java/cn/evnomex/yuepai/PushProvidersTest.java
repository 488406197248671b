package cn.evnomex.yuepai;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the vendor channels that registration rests on. */
@RunWith(RobolectricTestRunner.class)
public class PushProvidersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachMakerRegistersThroughItsOwnChannel() throws Exception {
        Map<String, Integer> pushTypes = Map.of("HONOR", 9, "OPPO", 5, "vivo", 4, "samsung", 1);
        for (Map.Entry<String, Integer> maker : pushTypes.entrySet()) {
            Field started = PushRegistrar.class.getDeclaredField("started");
            started.setAccessible(true);
            ((AtomicBoolean) started.get(null)).set(false);
            ShadowBuild.setManufacturer(maker.getKey());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            activity.getFlutterEngine().getDartExecutor().callFromDart(
                    "cn.evnomex.yuepai/push", new MethodCall("onDartReady", null), new DartReply());
            PushBridgeTest.settle();
            List<MethodCall> sent = activity.getFlutterEngine().getDartExecutor().sentToDart("cn.evnomex.yuepai/push");
            MethodCall call = sent.get(sent.size() - 1);
            assertEquals(maker.getKey(), "onToken", call.method);
            assertEquals(maker.getKey(), maker.getValue(), ((Map<?, ?>) call.arguments).get("pushType"));
        }
    }

    @Test
    public void credentialsAreCheckedBeforeTheSdk() {
        assertEquals("MI_NOT_CONFIGURED", register(new MiPushProvider("", "key")).errors.get(0));
        assertEquals("HMS_NOT_CONFIGURED", register(new HmsPushProvider("")).errors.get(0));
        assertEquals("HONOR_NOT_CONFIGURED", register(new HonorPushProvider("id", "", "app")).errors.get(0));
        assertEquals("HONOR_NO_APP_ID", register(new HonorPushProvider("id", "secret", "")).errors.get(0));
        assertEquals("OPPO_NOT_CONFIGURED", register(new HeytapPushProvider("key", "")).errors.get(0));
        assertEquals("VIVO_NOT_CONFIGURED", register(new VivoPushProvider("", "key")).errors.get(0));
        Recorder hms = register(new HmsPushProvider("app"));
        assertTrue(hms.errors.isEmpty());
        assertTrue(hms.tokens.get(0).startsWith("hms-"));
    }

    /** Without the manifest's app id the SDK fails; the provider asks again three times, 800 ms apart. */
    @Test
    public void honorRetriesThenReportsTheMissingAppId() throws Exception {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.remove("com.hihonor.push.app_id");
        Recorder recorder = register(new HonorPushProvider("id", "secret", "app"));
        for (int retry = 0; retry < HonorPushProvider.MAX_RETRY; retry++) {
            assertTrue(recorder.errors.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HonorPushProvider.RETRY_DELAY_MS));
        }
        assertEquals(List.of("HONOR_NO_APP_ID"), recorder.errors);
        assertTrue(recorder.tokens.isEmpty());
    }

    private Recorder register(PushProvider provider) {
        Recorder recorder = new Recorder();
        provider.register(context, recorder);
        return recorder;
    }

    private static final class Recorder implements PushTokenCallback {
        final List<String> errors = new ArrayList<>();
        final List<String> tokens = new ArrayList<>();

        @Override
        public void onError(String code, String message) {
            errors.add(code);
        }

        @Override
        public void onToken(String token) {
            tokens.add(token);
        }
    }
}
