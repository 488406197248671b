/*
 * Picks one push provider from the device manufacturer, asks for the notification permission and
 * runs the provider's registration on its own thread. Results are posted to the main looper before
 * they reach the caller's functions. The started flag limits registration to one run per process,
 * but each start call replaces tokenSink, which onRemoteToken also feeds.
 */
package cn.evnomex.yuepai;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.jvm.JvmStatic;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 注册厂商推送，并把结果派发到主线程。{@code onToken} 为 (token, pushType)，
 * {@code onError} 为 (code, message)。
 */
public final class PushRegistrar {
    private static final String TAG = "YuePaiPush";
    private static final int REQ_NOTIFICATION = 20565;

    @NotNull
    public static final PushRegistrar INSTANCE = new PushRegistrar();

    /**
     * Set by the first start and never reset, so a failed or missing registration is not tried
     * again in the same process.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);
    static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Latest onToken passed to start; it is null until start is first called.
     */
    @Nullable
    private static volatile Function2<? super String, ? super Integer, Unit> tokenSink;

    @JvmStatic
    public static void onRemoteToken(@NotNull String token, int pushType) {
        Intrinsics.checkNotNullParameter(token, "token");
        if (token.length() == 0) {
            return;
        }
        main.post(() -> {
            Function2<? super String, ? super Integer, Unit> sink = tokenSink;
            if (sink != null) {
                sink.invoke(token, pushType);
            }
        });
    }

    public final void start(
            @NotNull Activity activity,
            @NotNull Function2<? super String, ? super Integer, Unit> onToken,
            @NotNull Function2<? super String, ? super String, Unit> onError
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onToken, "onToken");
        Intrinsics.checkNotNullParameter(onError, "onError");

        // Set before the once-only check, so later start calls send tokens to the newest callback
        // even though registration is not repeated.
        tokenSink = onToken;

        if (!started.compareAndSet(false, true)) {
            return;
        }

        requestNotificationPermission(activity);

        Context context = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        PushProvider provider = providerFor(context);
        // With no provider, onError runs directly on the calling thread rather than being posted,
        // and started stays true.
        if (provider == null) {
            onError.invoke("NOT_INTEGRATED", "本渠道包未配置任何厂商推送通道");
            return;
        }

        Log.i(TAG, "注册 " + provider.getVendor() + " 通道 flavor=tencent pushType=" + provider.getPushType());

        PushTokenCallback callback = new PushTokenCallback() {
            @Override
            public void onError(String code, String message) {
                Intrinsics.checkNotNullParameter(code, "code");
                Intrinsics.checkNotNullParameter(message, "message");
                main.post(() -> {
                    Log.i(TAG, provider.getVendor() + " 注册失败 " + code + " " + message);
                    onError.invoke(code, message);
                });
            }

            @Override
            public void onToken(String token) {
                Intrinsics.checkNotNullParameter(token, "token");
                main.post(() -> onToken.invoke(token, provider.getPushType()));
            }
        };
        new Thread(() -> {
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            provider.register(applicationContext, callback);
        }, "yuepai-push").start();
    }

    private PushRegistrar() {
    }

    /**
     * Compares Build.MANUFACTURER, lowercased with Locale.ROOT, against four names; any other
     * maker gets the last provider. Only the first branch can return null, when its app id in
     * BuildConfig is empty.
     */
    private final PushProvider providerFor(Context context) {
        // The maker's own channel; Xiaomi's serves every other maker.
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if ("huawei".equals(maker)) {
            return BuildConfig.HMS_APP_ID.length() > 0 ? new HmsPushProvider(BuildConfig.HMS_APP_ID) : null;
        }
        if ("honor".equals(maker)) {
            return new HonorPushProvider(BuildConfig.HONOR_CLIENT_ID, BuildConfig.HONOR_CLIENT_SECRET, BuildConfig.HONOR_APP_ID);
        }
        if ("oppo".equals(maker)) {
            return new HeytapPushProvider(BuildConfig.OPPO_APP_KEY, BuildConfig.OPPO_APP_SECRET);
        }
        if ("vivo".equals(maker)) {
            return new VivoPushProvider(BuildConfig.VIVO_APP_ID, BuildConfig.VIVO_APP_KEY);
        }
        return new MiPushProvider(BuildConfig.MI_PUSH_APP_ID, BuildConfig.MI_PUSH_APP_KEY);
    }

    private final void requestNotificationPermission(Activity activity) {
        // Runs only on API 33 and above; a check result other than 0 (PERMISSION_GRANTED) triggers
        // the request.
        if (Build.VERSION.SDK_INT >= 33 && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, REQ_NOTIFICATION);
        }
    }
}
