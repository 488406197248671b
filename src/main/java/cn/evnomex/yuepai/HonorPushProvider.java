/*
 * Fetches a Honor push token through reflection: after the credential and SDK checks, register
 * obtains the client singleton, calls init when that overload exists, and asks getPushToken to
 * answer through a dynamic proxy of the SDK callback. When the proxy receives onFailure, it
 * schedules further getPushToken calls on the main looper with the same proxy until MAX_RETRY
 * retries are spent. The lambda captures Ref holders for the state these callbacks share: the
 * retry count, a flag that limits the caller to a single report, and the proxy itself, which the
 * lambda needs before it exists.
 */
package cn.evnomex.yuepai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

/**
 * 荣耀厂商推送（Honor Push SDK）。
 *
 * <p>token 通过回调返回（HonorPushCallback.onSuccess(token) / onFailure(code, msg)）。
 * onFailure 时每 800ms 重新调用一次 getPushToken，最多 3 次，仍失败才上报错误。
 */
public final class HonorPushProvider implements PushProvider {

  /** clientId */
  private final String clientId;
  /** clientSecret */
  private final String clientSecret;
  /** appId */
  private final String appId;
  /** vendor */
  @NotNull private final String vendor = "honor";
  /** pushType */
  private final int pushType = 9;

  /**
   * HonorPushProvider。
   *
   * @param clientId 应用客户端 ID。
   * @param clientSecret 应用客户端密钥。
   * @param appId 应用唯一标识。
   */
  public HonorPushProvider(
      @NotNull String clientId, @NotNull String clientSecret, @NotNull String appId) {
    this.clientId = clientId;
    this.clientSecret = clientSecret;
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
    // The client credentials and the app id are checked separately, so each lack gets its own
    // error code.
    if (clientId.length() == 0 || clientSecret.length() == 0) {
      cb.onError("HONOR_NOT_CONFIGURED", "缺 push.honor.clientId / push.honor.clientSecret");
      return;
    }
    if (appId.length() == 0) {
      cb.onError(
          "HONOR_NO_APP_ID",
          "缺 push.honor.appId：荣耀 SDK 从 manifest 的 com.hihonor.push.app_id 读应用 ID，没有它一定初始化失败");
      return;
    }
    PushReflect r = PushReflect.INSTANCE;
    Class<?> client = r.find("com.hihonor.push.sdk.HonorPushClient");
    Class<?> callback = r.find("com.hihonor.push.sdk.HonorPushCallback");
    if (client == null || callback == null) {
      cb.onError("HONOR_SDK_MISSING", "本包未带荣耀推送 SDK（libs/honor/*.aar）");
      return;
    }
    try {
      Object inst = client.getMethod("getInstance").invoke(null);
      try {
        Method init = client.getMethod("init", Context.class, boolean.class);
        init.invoke(inst, context, Boolean.FALSE);
      } catch (NoSuchMethodException ignored) {
        // 没有该 init 重载时跳过
      }
      // Retries are posted to the main thread's looper, so they run there whichever thread
      // delivered onFailure.
      final Handler handler = new Handler(Looper.getMainLooper());
      final Ref.IntRef retry = new Ref.IntRef();
      // Once a token or the final error has been delivered, this flag makes later onSuccess and
      // onFailure calls do nothing.
      final Ref.BooleanRef tokenSent = new Ref.BooleanRef();
      // The lambda reaches its own proxy through this Ref. It is assigned before the first
      // getPushToken call, so it is set by the time any callback runs.
      final Ref.ObjectRef<Object> cbRef =
          new Ref.ObjectRef<>();
      cbRef.element =
          PushProviderKt.pushCallbackProxy(
              callback,
              (method, args) -> {
                if (Intrinsics.areEqual(method, "onSuccess")) {
                  Object tokenObj = (args != null) ? ArraysKt.getOrNull(args, 0) : null;
                  String token = (tokenObj instanceof String) ? (String) tokenObj : null;
                  if (token != null && !token.isEmpty() && !tokenSent.element) {
                    tokenSent.element = true;
                    cb.onToken(token);
                  }
                } else if (Intrinsics.areEqual(method, "onFailure")) {
                  Object codeObj = (args != null) ? ArraysKt.getOrNull(args, 0) : null;
                  Number n = (codeObj instanceof Number) ? (Number) codeObj : null;
                  // A missing or non-numeric code becomes -1.
                  int code = (n != null) ? n.intValue() : -1;
                  Object msgObj = (args != null) ? ArraysKt.getOrNull(args, 1) : null;
                  String msg = (msgObj instanceof String) ? (String) msgObj : null;
                  if (msg == null) msg = "";
                  // 未拿到 token 时按间隔重试，次数用尽后才上报错误
                  if (!tokenSent.element && retry.element < MAX_RETRY) {
                    retry.element += 1;
                    handler.postDelayed(
                        () -> queryToken(client, callback, inst, cbRef.element),
                        RETRY_DELAY_MS);
                  } else if (!tokenSent.element) {
                    tokenSent.element = true;
                    Log.w(
                        "YuePaiPush", "honor getPushToken 失败 code=" + code + " msg=" + msg);
                    // Code 8002002 maps to HONOR_NO_APP_ID, while, for example, code 500 gives
                    // HONOR_TOKEN_FAILED_500. An empty SDK message is replaced with text naming
                    // the code.
                    cb.onError(
                        code == ERROR_NO_APPID ? "HONOR_NO_APP_ID" : "HONOR_TOKEN_FAILED_" + code,
                        msg.length() == 0
                            ? "荣耀取号失败（code=" + code + "），等待 onNewToken 回调"
                            : msg);
                  }
                }
                return Unit.INSTANCE;
              });
      // If getInstance returned null, this throws a NullPointerException, which the outer catch
      // reports as HONOR_REGISTER_ERROR.
      Objects.requireNonNull(inst);
      client.getMethod("getPushToken", callback).invoke(inst, cbRef.element);
    } catch (Exception e) {
      Log.w("YuePaiPush", "honor 注册异常", e);
      String m = e.getMessage();
      cb.onError("HONOR_REGISTER_ERROR", m != null ? m : "荣耀推送注册失败");
    }
  }

  /**
   * Issues one retry of getPushToken with the existing proxy. Exceptions are only logged and never
   * forwarded to the PushTokenCallback.
   */
  private void queryToken(
      final Class<?> client,
      final Class<?> callback,
      final Object inst,
      final Object cbObj) {
    if (cbObj == null) return;
    try {
      client.getMethod("getPushToken", callback).invoke(inst, cbObj);
    } catch (Exception e) {
      Log.w("YuePaiPush", "honor getPushToken 调用异常", e);
    }
  }

  public static final int MAX_RETRY = 3;
  public static final long RETRY_DELAY_MS = 800L;
  /** 8002002：荣耀 SDK 找不到 appId 时的错误码 */
  public static final int ERROR_NO_APPID = 8002002;
}
