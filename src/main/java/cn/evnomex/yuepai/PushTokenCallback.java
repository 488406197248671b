package cn.evnomex.yuepai;

import org.jetbrains.annotations.NotNull;

/**
 * provider 结果回调：onToken 给出 token，onError 给出 (code, message)。
 */
public interface PushTokenCallback {
    /**
     * Either method may be called from any thread; PushRegistrar reposts both to the main thread.
     */
    void onError(@NotNull String code, @NotNull String message);

    void onToken(@NotNull String token);
}
