/*
 * Each implementation names one push channel and its numeric type and registers for a token;
 * PushRegistrar picks one per device.
 */
package cn.evnomex.yuepai;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * 一个厂商推送通道。{@link #register} 在后台线程执行，结果经 callback 返回。
 */
public interface PushProvider {
    int getPushType();

    @NotNull
    String getVendor();

    void register(@NotNull Context context, @NotNull PushTokenCallback callback);
}
