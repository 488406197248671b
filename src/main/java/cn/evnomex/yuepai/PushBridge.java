/*
 * Bridges push notifications between native code and Dart over one MethodChannel, with all state
 * in static fields of a singleton. attach must run first: it stores the host Activity, clears the
 * ready flag and installs the call handler. On onDartReady the bridge starts registration,
 * forwards its results as onToken or onError, and then sends any stashed click.
 * deliverPendingIntent pulls click fields out of an Intent and either sends onPushClick at once or
 * keeps the latest one until Dart is ready.
 */
package cn.evnomex.yuepai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.TuplesKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

/**
 * 厂商推送在 Flutter（MethodChannel "cn.evnomex.yuepai/push"）与原生之间的桥接。
 *
 * <p>{@link #attach} 安装的 handler：
 * <ul>
 *   <li>getToken → 标记 Dart 就绪，返回缓存的 {token, pushType}。</li>
 *   <li>clearToken → 清空缓存的 token。</li>
 *   <li>onDartReady → 标记 Dart 就绪，启动厂商注册并投递暂存的点击。</li>
 * </ul>
 *
 * <p>反向的 onToken / onError / onPushClick 经 MethodChannel 投递；
 * 点击路径走 {@link #deliverPendingIntent}，Dart 未就绪时先暂存。
 */
@SourceDebugExtension("SMAP\nPushBridge.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PushBridge.kt\ncn/evnomex/yuepai/PushBridge\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,258:1\n1400#2,2:259\n*S KotlinDebug\n*F\n+ 1 PushBridge.kt\ncn/evnomex/yuepai/PushBridge\n*L\n159#1:259,2\n*E\n")
public final class PushBridge {

    /**
     * Intent extra key whose Bundle is the first place deliverPendingIntent looks for click
     * fields; the extra is removed once it has been read.
     */
    public static final String EXTRA_PUSH = "cn.evnomex.yuepai.PUSH_EXTRAS";
    private static final String CHANNEL = "cn.evnomex.yuepai/push";

    @NotNull
    public static final PushBridge INSTANCE = new PushBridge();

    /**
     * Replaced on each attach and null before the first one; while it is null, clicks are stashed
     * and outgoing token and error calls are dropped.
     */
    private static MethodChannel channel;
    /**
     * Host from the last attach; startRegistration does nothing while this is null.
     */
    private static Activity activity;
    /**
     * Set by getToken or onDartReady and reset by attach; while true every click goes straight
     * to the channel.
     */
    private static boolean dartReady;
    /**
     * Holds only the most recent undelivered click, because each stash overwrites the one before;
     * flushPending clears it before sending.
     */
    private static Map<String, ? extends Object> pendingExtras;

    /**
     * Keys copied by the plain-extra, JSON and URI fallbacks.
     */
    private static final List<String> CLICK_KEYS = CollectionsKt.listOf("bizType", "bizId", "notifyType");

    /**
     * Rebinds the bridge to a new engine and Activity; because dartReady is reset here, clicks
     * stay stashed until the new Dart side calls getToken or onDartReady.
     */
    public final void attach(@NotNull FlutterEngine engine, @NotNull Activity host) {
        Intrinsics.checkNotNullParameter(engine, "engine");
        Intrinsics.checkNotNullParameter(host, "host");
        activity = host;
        dartReady = false;

        channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(),
                "cn.evnomex.yuepai/push");

        channel.setMethodCallHandler((call, result) -> {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(result, "result");

            String str = call.method;
            if (str != null) {
                switch (str) {
                    case "getToken":
                        // getToken also marks Dart ready, so later clicks go straight out, but it
                        // does not flush a stashed click; only onDartReady does that.
                        dartReady = true;
                        // Replies with the cached values, which are an empty token and type 0
                        // until a token arrives, and again after clearToken.
                        result.success(MapsKt.mapOf(
                                TuplesKt.to("token", PushTokenStore.INSTANCE.getToken()),
                                TuplesKt.to("pushType", PushTokenStore.INSTANCE.getPushType())
                        ));
                        return;
                    case "clearToken":
                        PushTokenStore.INSTANCE.clear();
                        result.success(true);
                        return;
                    case "onDartReady":
                        // Replies before doing the work; registration runs at most once per
                        // process, so repeated onDartReady calls only refresh the token callback
                        // and flush.
                        dartReady = true;
                        result.success(true);
                        PushBridge.INSTANCE.startRegistration();
                        PushBridge.INSTANCE.flushPending();
                        return;
                }
            }
            result.notImplemented();
        });
    }

    /**
     * The token callback caches the token in PushTokenStore before sending onToken, so a later
     * getToken also sees it; errors are only forwarded, not cached.
     */
    private void startRegistration() {
        Activity current = activity;
        if (current == null) {
            return;
        }
        PushRegistrar.INSTANCE.start(
                current,
                (token, pushType) -> {
                    PushTokenStore.INSTANCE.update(token, pushType);
                    // The channel is read when the callback fires, so a token that arrives after a
                    // re-attach goes to the newest engine.
                    MethodChannel target = channel;
                    if (target != null) {
                        target.invokeMethod("onToken", MapsKt.mapOf(
                                TuplesKt.to("token", token),
                                TuplesKt.to("pushType", pushType)
                        ));
                    }
                    return Unit.INSTANCE;
                },
                (code, message) -> {
                    MethodChannel target = channel;
                    if (target != null) {
                        target.invokeMethod("onError", MapsKt.mapOf(
                                TuplesKt.to("code", code),
                                TuplesKt.to("message", message)
                        ));
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    private PushBridge() {
    }

    /**
     * Tries five sources in order, each only while nothing has been found yet: the PUSH_EXTRAS
     * bundle, getExtra() maps of message objects among the extras, plain String extras, JSON
     * string extras, and then query parameters of the Intent data. A result without bizType is
     * dropped. For example, an Intent with no extras and data ending in ?bizType=order&bizId=7
     * yields {bizType=order, bizId=7}.
     */
    public final void deliverPendingIntent(@Nullable Intent src) {
        if (src != null) {
            Map<String, Object> extras = new HashMap<>();
            BaseBundle bundle = src.getBundleExtra("cn.evnomex.yuepai.PUSH_EXTRAS");
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object obj = bundle.get(key);
                    // Nested bundles and values of other types are skipped; if nothing qualifies,
                    // the later sources are still tried.
                    if ((obj instanceof String) || (obj instanceof Number) || (obj instanceof Boolean)) {
                        extras.put(key, obj);
                    }
                }
                // Removed once read, so handling the same Intent again does not find this bundle a
                // second time.
                src.removeExtra("cn.evnomex.yuepai.PUSH_EXTRAS");
            }
            if (extras.isEmpty()) {
                collectFromMessageObject(src, extras);
            }
            if (extras.isEmpty()) {
                for (String key : CLICK_KEYS) {
                    Object v = null;
                    BaseBundle extrasRaw = src.getExtras();
                    if (extrasRaw != null) {
                        v = extrasRaw.get(key);
                    }
                    if (v instanceof String) {
                        if (((CharSequence) v).length() > 0) {
                            extras.put(key, v);
                        }
                    }
                }
            }
            if (extras.isEmpty()) {
                collectFromJsonExtras(src, extras);
            }
            if (extras.isEmpty()) {
                collectFromUri(src, extras);
            }
            if (extras.get("bizType") != null) {
                if (dartReady && channel != null) {
                    invokeClick(extras);
                } else {
                    // Dart is not ready or there is no channel, so this click is kept until
                    // onDartReady flushes it, replacing any earlier stashed one.
                    pendingExtras = extras;
                }
            }
        }
    }

    /**
     * Values taken from the URI are always strings, and empty ones are skipped.
     */
    private void collectFromUri(Intent src, Map<String, Object> extras) {
        Uri uri = src.getData();
        if (uri != null) {
            for (String key : CLICK_KEYS) {
                String v;
                try {
                    // Android's Uri throws UnsupportedOperationException for non-hierarchical
                    // URIs, and that case is treated as no value.
                    v = uri.getQueryParameter(key);
                } catch (Exception unused) {
                    v = null;
                }
                if (v != null && v.length() != 0) {
                    extras.put(key, v);
                }
            }
        }
    }

    /**
     * Merges String-keyed entries with String, Number or Boolean values from every extra whose
     * object has a public no-arg getExtra() that returns a Map; entries from later objects
     * overwrite equal keys. Any exception while reading or invoking skips only that extra.
     */
    private void collectFromMessageObject(Intent src, Map<String, Object> extras) {
        BaseBundle extrasRaw = src.getExtras();
        if (extrasRaw != null) {
            for (String name : extrasRaw.keySet()) {
                Object msg = null;
                try {
                    msg = extrasRaw.get(name);
                } catch (Exception unused) {
                }
                if (msg != null && !(msg instanceof String) && !(msg instanceof Number) && !(msg instanceof Boolean)) {
                    // Vendor message objects expose their payload through a no-arg getExtra()
                    Method getExtra = null;
                    for (Method m : msg.getClass().getMethods()) {
                        if (Intrinsics.areEqual(m.getName(), "getExtra") && m.getParameterTypes().length == 0) {
                            getExtra = m;
                            break;
                        }
                    }
                    Map map = null;
                    if (getExtra != null) {
                        try {
                            Object extra = getExtra.invoke(msg);
                            if (extra instanceof Map) {
                                map = (Map) extra;
                            }
                        } catch (Exception unused2) {
                        }
                    }
                    if (map == null) {
                        continue;
                    } else {
                        for (Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) map.entrySet()) {
                            Object key = entry.getKey();
                            Object v = entry.getValue();
                            String k = key instanceof String ? (String) key : null;
                            if (k != null && ((v instanceof String) || (v instanceof Number) || (v instanceof Boolean))) {
                                extras.put(k, v);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A String extra is parsed only if, after trimming, it starts with { and contains "bizType"
     * with its quotes. Each listed key is read with optString, so numbers become text:
     * {"bizType":"a","bizId":42} gives bizType=a and bizId=42. Strings that fail to parse are
     * ignored.
     */
    private void collectFromJsonExtras(Intent intent, Map<String, Object> outMap) {
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object obj = null;
                try {
                    obj = bundle.get(key);
                } catch (Exception unused) {
                }
                String str = obj instanceof String ? (String) obj : null;
                if (str != null) {
                    String trimmed = StringsKt.trim(str).toString();
                    if (StringsKt.startsWith(trimmed, "{", false) &&
                            StringsKt.contains(trimmed, "\"bizType\"", false)) {
                        try {
                            JSONObject json = new JSONObject(trimmed);
                            for (String k : CLICK_KEYS) {
                                if (json.has(k)) {
                                    String value = json.optString(k);
                                    if (value.length() > 0) {
                                        outMap.put(k, value);
                                    }
                                }
                            }
                        } catch (JSONException unused3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * The field is cleared before the send, so a stashed click goes out at most once.
     */
    private void flushPending() {
        Map<String, ? extends Object> pending = pendingExtras;
        if (pending != null) {
            pendingExtras = null;
            invokeClick(pending);
        }
    }

    private void invokeClick(Map<String, ? extends Object> extras) {
        MethodChannel current = channel;
        if (current != null) {
            current.invokeMethod("onPushClick", extras);
        }
    }
}
