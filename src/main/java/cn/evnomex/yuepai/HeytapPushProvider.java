/*
 * Registers the device with the OPPO (Heytap) push service entirely through reflection, so a build
 * without the vendor SDK reports an error code instead of failing to load. register rejects empty
 * credentials, looks up the manager and callback types, calls init when that overload exists, and
 * then passes a dynamic proxy of the SDK callback interface to register. The token or the
 * registration failure reaches the caller's PushTokenCallback later, from that proxy, while
 * exceptions raised while wiring the call are reported at once as OPPO_REGISTER_ERROR.
 */
package cn.evnomex.yuepai;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

/**
 * OPPO 厂商推送（HeytapPush）。
 *
 * <p>通过反射调用 SDK：
 * <ol>
 *   <li>HeytapPushManager.init / register</li>
 *   <li>在回调的 onRegister 中取 code 与 regId</li>
 * </ol>
 */
public final class HeytapPushProvider implements PushProvider {

  /** appKey */
  private final String appKey;
  /** appSecret */
  private final String appSecret;
  /** vendor */
  @NotNull private final String vendor = "oppo";
  /** pushType */
  private final int pushType = 5;

  /**
   * HeytapPushProvider。
   *
   * @param appKey 推送应用 Key。
   * @param appSecret 推送应用密钥。
   */
  public HeytapPushProvider(@NotNull String appKey, @NotNull String appSecret) {
    this.appKey = appKey;
    this.appSecret = appSecret;
  }

  @Override
  public int getPushType() {
    return pushType;
  }

  @Override
  @NotNull
  public String getVendor() {
    return vendor;
  }

  /**
   * register。
   *
   * @param context Android 上下文。
   * @param cb 推送令牌回调。
   */
  @Override
  public void register(@NotNull Context context, @NotNull PushTokenCallback cb) {
    // An empty key or secret ends registration before any SDK class is looked up.
    if (appKey.length() == 0 || appSecret.length() == 0) {
      cb.onError("OPPO_NOT_CONFIGURED", "缺 push.oppo.appKey / push.oppo.appSecret");
      return;
    }
    PushReflect r = PushReflect.INSTANCE;
    Class<?> manager = r.find("com.heytap.msp.push.HeytapPushManager");
    Class<?> callback = r.find("com.heytap.msp.push.callback.ICallBackResultService");
    if (manager == null || callback == null) {
      cb.onError("OPPO_SDK_MISSING", "本包未带 OPPO 推送 SDK（libs/oppo/*.aar）");
      return;
    }
    try {
      // Only a missing init(Context, boolean) overload is tolerated here; any other reflective
      // failure falls through to the outer catch.
      try {
        manager.getMethod("init", Context.class, boolean.class)
            .invoke(null, context, Boolean.FALSE);
      } catch (NoSuchMethodException ignored) {
        // 没有该 init 重载时直接注册
      }
      Object cbProxy =
          PushProviderKt.pushCallbackProxy(
              callback,
              (method, args) -> {
                // Only callbacks whose names start with onRegister carry the result; every other
                // callback returns Unit without touching cb.
                if (!StringsKt.startsWith(method, "onRegister", false)) return Unit.INSTANCE;
                int code = -1;
                String regId = null;
                // code stays -1 when the first argument is absent or not a Number, so success
                // needs an explicit 0 plus a non-empty regId; for example, args (0, "") report
                // OPPO_REGISTER_0.
                Object codeObj = args != null ? ArraysKt.getOrNull(args, 0) : null;
                Number n = (codeObj instanceof Number) ? (Number) codeObj : null;
                if (n != null) code = n.intValue();
                Object regIdObj = args != null ? ArraysKt.getOrNull(args, 1) : null;
                if (regIdObj instanceof String) regId = (String) regIdObj;
                if (code == 0 && regId != null && !regId.isEmpty()) {
                  cb.onToken(regId);
                } else {
                  cb.onError("OPPO_REGISTER_" + code, "OPPO 注册失败 code=" + code + " regId=" + regId);
                }
                return Unit.INSTANCE;
              });
      Method register =
          manager.getMethod(
              "register", Context.class, String.class, String.class, callback);
      // The null receiver makes this a static call, and the proxy implements the looked-up
      // callback interface, which is what lets it match the register signature.
      register.invoke(null, context, appKey, appSecret, cbProxy);
    } catch (Exception e) {
      Log.w("YuePaiPush", "OPPO 注册异常", e);
      String m = e.getMessage();
      cb.onError("OPPO_REGISTER_ERROR", m != null ? m : "OPPO 推送注册失败");
    }
  }
}
