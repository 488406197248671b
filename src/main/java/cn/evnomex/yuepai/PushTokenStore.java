/*
 * Holds the latest push token and its type in volatile static fields, written by the registration
 * token callback and read by getToken. An empty token with type 0 means no token, both at start
 * and after clear.
 */
package cn.evnomex.yuepai;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PushTokenStore {
    public static final PushTokenStore INSTANCE = new PushTokenStore();

    private static volatile String token = "";
    private static volatile int pushType;

    private PushTokenStore() {
    }

    @NotNull
    public final String getToken() {
        return token;
    }

    public final int getPushType() {
        return pushType;
    }

    public final void update(@NotNull String token, int pushType) {
        Intrinsics.checkNotNullParameter(token, "token");
        PushTokenStore.token = token;
        PushTokenStore.pushType = pushType;
    }

    public final void clear() {
        token = "";
        pushType = 0;
    }
}
