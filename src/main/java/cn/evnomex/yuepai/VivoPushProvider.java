/*
 * Registers with the vivo push SDK entirely through reflection and reports the result through a
 * PushTokenCallback. register checks configuration and SDK presence, gets the client singleton,
 * runs an optional PushConfig initialization, then calls turnOnPush with a dynamic listener proxy.
 * Only when that listener reports state 0 does fetchRegId ask for the registration id. fetchRegId
 * prefers the listener-based getRegId and falls back to the no-argument getRegId. Each failure
 * path ends in onError with its own code and then returns.
 */
package cn.evnomex.yuepai;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

import kotlin.Unit;
import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

/** vivo 推送 provider（反射）。 */
public final class VivoPushProvider implements PushProvider {
    @NotNull private final String appId;
    @NotNull private final String appKey;
    @NotNull private final String vendor = "vivo";
    private final int pushType = 4;

    public VivoPushProvider(@NotNull String appId, @NotNull String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override public int getPushType() { return pushType; }
    @NotNull @Override public String getVendor() { return vendor; }

    @Override
    public void register(@NotNull Context context, @NotNull PushTokenCallback cb) {
        // An empty appId or appKey fails fast, before any reflection is attempted.
        if (appId.length() == 0 || appKey.length() == 0) {
            cb.onError("VIVO_NOT_CONFIGURED", "缺 push.vivo.appId / push.vivo.appKey");
            return;
        }
        PushReflect r = PushReflect.INSTANCE;
        // A null from PushReflect.find is treated as the SDK class being absent.
        Class<?> client = r.find("com.vivo.push.PushClient");
        Class<?> listenerIface = r.find("com.vivo.push.IPushActionListener");
        if (client == null || listenerIface == null) {
            cb.onError("VIVO_SDK_MISSING", "本包未带 vivo 推送 SDK（libs/vivo/*.aar）");
            return;
        }
        try {
            // getInstance is static, hence the null receiver; the returned object is the receiver
            // for every later reflective call.
            Object instance = client.getMethod("getInstance", Context.class).invoke(null, context);
            // Runs before turnOnPush; its own failures are logged and swallowed, so they never
            // reach cb.
            initialize(client, instance);
            // The proxy hands each interface call over as a method name plus argument array;
            // returning Unit.INSTANCE satisfies the Kotlin function type, and any call other than
            // onStateChanged is ignored.
            Object listener = PushProviderKt.pushCallbackProxy(listenerIface, (method, args) -> {
                if (!"onStateChanged".equals(method)) return Unit.INSTANCE;
                Object sObj = (args != null) ? ArraysKt.getOrNull(args, 0) : null;
                // A missing or non-numeric first argument becomes -1, so it is reported as
                // VIVO_STATE_-1 rather than taken as success.
                int state = (sObj instanceof Number) ? ((Number) sObj).intValue() : -1;
                if (state != 0) {
                    cb.onError("VIVO_STATE_" + state, "vivo 推送开关返回 state=" + state);
                } else {
                    fetchRegId(client, instance, cb);
                }
                return Unit.INSTANCE;
            });
            client.getMethod("turnOnPush", listenerIface).invoke(instance, listener);
        } catch (Exception e) {
            Log.w("YuePaiPush", "vivo 注册异常", e);
            String m = e.getMessage();
            cb.onError("VIVO_REGISTER_ERROR", m != null ? m : "vivo 推送注册失败");
        }
    }

    /** 存在才调，失败不阻塞 turnOnPush。 */
    private void initialize(Class<?> client, Object instance) {
        PushReflect r = PushReflect.INSTANCE;
        Class<?> pushConfig = r.find("com.vivo.push.PushConfig");
        if (pushConfig == null) return;
        Class<?> builder = r.find("com.vivo.push.PushConfig$Builder");
        if (builder == null) return;
        try {
            // Builds a PushConfig with agreePrivacyStatement(true) and passes it to initialize; a
            // missing class returns silently, and any reflective failure is only logged.
            Object b = builder.getConstructor().newInstance();
            builder.getMethod("agreePrivacyStatement", boolean.class).invoke(b, true);
            Object cfg = builder.getMethod("build").invoke(b);
            client.getMethod("initialize", pushConfig).invoke(instance, cfg);
        } catch (Exception e) {
            Log.w("YuePaiPush", "vivo initialize(PushConfig) 跳过", e);
        }
    }

    /**
     * Called only after state 0. Uses the asynchronous getRegId(listener) when both the query
     * listener interface and that overload exist, otherwise the synchronous getRegId(); in both, a
     * null, non-string or empty id becomes VIVO_EMPTY_REGID.
     */
    private void fetchRegId(Class<?> client, Object instance, PushTokenCallback cb) {
        PushReflect r = PushReflect.INSTANCE;
        Class<?> listenerIface = r.find("com.vivo.push.listener.IPushQueryActionListener");
        if (listenerIface != null) {
            Object listener = PushProviderKt.pushCallbackProxy(listenerIface, (method, args) -> {
                if ("onSuccess".equals(method)) {
                    Object rObj = (args != null) ? ArraysKt.getOrNull(args, 0) : null;
                    String reg = (rObj instanceof String) ? (String) rObj : null;
                    if (reg == null || reg.length() == 0) cb.onError("VIVO_EMPTY_REGID", "vivo 返回空 regId");
                    else cb.onToken(reg);
                } else if ("onFail".equals(method)) {
                    Object cObj = (args != null) ? ArraysKt.getOrNull(args, 0) : null;
                    // Same -1 fallback for a non-numeric code, giving for example
                    // VIVO_REGID_FAIL_-1.
                    int code = (cObj instanceof Number) ? ((Number) cObj).intValue() : -1;
                    cb.onError("VIVO_REGID_FAIL_" + code, "vivo 取 regId 失败（code=" + code + "）");
                }
                return Unit.INSTANCE;
            });
            // NoSuchMethodException from getMethod falls through to the no-argument getRegId
            // below, while access or invocation errors report VIVO_REGID_ERROR and stop.
            try {
                // Returning right after a successful invoke keeps the synchronous branch from also
                // calling cb.
                client.getMethod("getRegId", listenerIface).invoke(instance, listener);
                return;
            } catch (NoSuchMethodException ignored) { /* 无回调版 → 走下面同步取 */ }
            catch (IllegalAccessException | InvocationTargetException e) {
                Log.w("YuePaiPush", "vivo getRegId(listener) 异常", e);
                String m = e.getMessage();
                cb.onError("VIVO_REGID_ERROR", m != null ? m : "取 regId 失败");
                return;
            }
        }
        try {
            // Reached when the query listener class is absent or the listener overload does not
            // exist.
            Object rObj = client.getMethod("getRegId").invoke(instance);
            String reg = (rObj instanceof String) ? (String) rObj : null;
            if (reg == null || reg.length() == 0) cb.onError("VIVO_EMPTY_REGID", "vivo 返回空 regId");
            else cb.onToken(reg);
        } catch (Exception e) {
            String m = e.getMessage();
            cb.onError("VIVO_REGID_ERROR", m != null ? m : "取 regId 失败");
        }
    }
}
