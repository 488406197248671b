/*
 * Registers with Xiaomi push via reflection, then polls MiPushClient.getRegId on the calling
 * thread until a regId appears or the poll limit is reached. Everything happens synchronously
 * inside register, which sleeps between polls. It can therefore block its caller for about ten
 * seconds and would stall the main thread if called there.
 */
package cn.evnomex.yuepai;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * 小米厂商推送（Xiaomi MiPush）。
 *
 * <p>通过反射调用 com.xiaomi.mipush.sdk.MiPushClient：
 * <ol>
 *   <li>MiPushClient.registerPush(context, appId, appKey)</li>
 *   <li>MiPushClient.getRegId(context) 轮询 regId</li>
 * </ol>
 */
public final class MiPushProvider implements PushProvider {

  /** appId */
  private final String appId;
  /** appKey */
  private final String appKey;
  /** vendor */
  @NotNull private final String vendor = "xiaomi";
  /** pushType */
  private final int pushType = 1;

  /**
   * MiPushProvider。
   *
   * @param appId 应用唯一标识。
   * @param appKey 推送应用 Key。
   */
  public MiPushProvider(@NotNull String appId, @NotNull String appKey) {
    this.appId = appId;
    this.appKey = appKey;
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
    if (appId.length() == 0 || appKey.length() == 0) {
      cb.onError("MI_NOT_CONFIGURED", "缺 push.mi.appId / push.mi.appKey");
      return;
    }
    PushReflect r = PushReflect.INSTANCE;
    Class<?> client = r.find("com.xiaomi.mipush.sdk.MiPushClient");
    if (client == null) {
      cb.onError("MI_SDK_MISSING", "本包未带小米推送 SDK（libs/xiaomi/*.aar）");
      return;
    }
    try {
      client
          .getMethod("registerPush", Context.class, String.class, String.class)
          .invoke(null, context, appId, appKey);
      Method getRegId = client.getMethod("getRegId", Context.class);
      // 同步轮询，最多约 10 秒。
      for (int i = 0; i < POLL_TIMES; i++) {
        Object token = getRegId.invoke(null, context);
        String value = token instanceof String ? (String) token : null;
        if (value != null && !value.isEmpty()) {
          cb.onToken(value);
          return;
        }
        // An interrupt makes Thread.sleep throw InterruptedException, which the generic catch
        // reports as MI_REGISTER_ERROR.
        Thread.sleep(POLL_INTERVAL_MS);
      }
      cb.onError("MI_REGID_TIMEOUT", "小米 regId 注册超时（检查包名与签名指纹）");
    } catch (NoSuchMethodException e) {
      // NoSuchMethodException is caught before the general handler, so a missing registerPush or
      // getRegId is reported as MI_SDK_API_CHANGED and is not logged.
      cb.onError("MI_SDK_API_CHANGED", "小米 SDK 方法签名不匹配：" + e.getMessage());
    } catch (Exception e) {
      Log.w("YuePaiPush", "小米注册异常", e);
      String m = e.getMessage();
      cb.onError("MI_REGISTER_ERROR", m != null ? m : "小米推送注册失败");
    }
  }

  public static final long POLL_INTERVAL_MS = 500L;

  public static final int POLL_TIMES = 20;
}
