package cn.evnomex.yuepai;

import kg.m0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 反射 / 动态代理工具。类按名字解析，找不到时返回 null。
 */
public final class PushReflect {
    public static final PushReflect INSTANCE = new PushReflect();

    private PushReflect() {
    }

    @Nullable
    public final Class<?> find(@NotNull String name) {
        m0_2.p(name, "name");
        try {
            // LinkageError is caught as well, so a class that exists but fails to link also yields
            // null.
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError unused) {
            return null;
        }
    }

    /**
     * Only boolean, int, long and short get non-null defaults; every other type, including the
     * other primitives, maps to null.
     */
    @Nullable
    public final Object defaultValue(@NotNull Class<?> returnType) {
        m0_2.p(returnType, "returnType");
        if (m0_2.g(returnType, Boolean.TYPE)) {
            return Boolean.FALSE;
        }
        if (m0_2.g(returnType, Integer.TYPE)) {
            return 0;
        }
        if (m0_2.g(returnType, Long.TYPE)) {
            return 0L;
        }
        if (m0_2.g(returnType, Short.TYPE)) {
            return (short) 0;
        }
        return null;
    }
}
