/*
 * Reflection helpers: a class lookup that turns absence or a link failure into null, and zero-like
 * return values for proxies.
 */
package cn.evnomex.yuepai;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 反射 / 动态代理工具。类按名字解析，找不到时返回 null。
 */
public final class PushReflect {
    public static final PushReflect INSTANCE = new PushReflect();

    private PushReflect() {
    }

    /**
     * LinkageError is also caught, so a class that is present but fails to link or initialise also
     * yields null.
     */
    @Nullable
    public final Class<?> find(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError unused) {
            return null;
        }
    }

    /**
     * Only the boolean, int, long and short primitives get false or zero; every other type,
     * including void and object types, gets null.
     */
    @Nullable
    public final Object defaultValue(@NotNull Class<?> returnType) {
        Intrinsics.checkNotNullParameter(returnType, "returnType");
        if (Intrinsics.areEqual(returnType, Boolean.TYPE)) {
            return Boolean.FALSE;
        }
        if (Intrinsics.areEqual(returnType, Integer.TYPE)) {
            return 0;
        }
        if (Intrinsics.areEqual(returnType, Long.TYPE)) {
            return 0L;
        }
        if (Intrinsics.areEqual(returnType, Short.TYPE)) {
            return (short) 0;
        }
        return null;
    }
}
