/*
 * Obtains a Huawei push token by reflectively calling
 * HmsInstanceId.getInstance(context).getToken(appId, "HCM") and passing the result to the caller's
 * PushTokenCallback. The token is fetched synchronously inside register, so register returns only
 * after getToken returns, and every outcome is reported before that.
 */
package cn.evnomex.yuepai;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * 华为厂商推送（Huawei Push Kit）。
 *
 * <p>需要 AGC 应用 appId，通过反射调用
 * com.huawei.hms.aaid.HmsInstanceId.getInstance(ctx).getToken(appId, "HCM")。
 */
public final class HmsPushProvider implements PushProvider {

  /** appId */
  private final String appId;
  /** vendor */
  @NotNull private final String vendor = "huawei";
  /** pushType */
  private final int pushType = 2;

  /**
   * HmsPushProvider。
   *
   * @param appId 应用唯一标识。
   */
  public HmsPushProvider(@NotNull String appId) {
    this.appId = appId;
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
    // An empty appId skips Huawei registration and reports HMS_NOT_CONFIGURED.
    if (appId.length() == 0) {
      cb.onError("HMS_NOT_CONFIGURED", "缺 push.hms.appId（AGC 应用 ID）");
      return;
    }
    PushReflect r = PushReflect.INSTANCE;
    Class<?> instanceId = r.find("com.huawei.hms.aaid.HmsInstanceId");
    if (instanceId == null) {
      cb.onError("HMS_SDK_MISSING", "本包未带 com.huawei.hms:push 依赖");
      return;
    }
    try {
      Object inst = instanceId.getMethod("getInstance", Context.class).invoke(null, context);
      Method getToken =
          instanceId.getMethod("getToken", String.class, String.class);
      Object token = getToken.invoke(inst, appId, "HCM");
      // A null, non-String or empty return is reported as HMS_EMPTY_TOKEN rather than as an
      // exception.
      String value = token instanceof String ? (String) token : null;
      if (value != null && !value.isEmpty()) {
        cb.onToken(value);
      } else {
        cb.onError("HMS_EMPTY_TOKEN", "AGC 未开通 Push Kit 或签名/包名不符");
      }
    } catch (Exception e) {
      // Reflection wraps SDK exceptions in InvocationTargetException, whose message is often null,
      // so the fallback text is used.
      Log.w("YuePaiPush", "HMS 取号异常", e);
      String m = e.getMessage();
      cb.onError("HMS_GET_TOKEN_ERROR", m != null ? m : "HMS 取号失败");
    }
  }
}
