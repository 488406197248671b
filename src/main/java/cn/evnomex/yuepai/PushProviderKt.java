package cn.evnomex.yuepai;

import java.lang.reflect.Proxy;

import jf.t2_2;

import jg.p_2;

import kg.m0_2;

import org.jetbrains.annotations.NotNull;

public final class PushProviderKt {

    @NotNull
    public static Object pushCallbackProxy(@NotNull Class<?> iface, @NotNull p_2<? super String, ? super Object[], t2_2> onCall) {
        m0_2.p(iface, "iface");
        m0_2.p(onCall, "onCall");
        // Every interface method, including toString, hashCode and equals, is forwarded to onCall
        // by name. The handler returns a default for the method's return type, so callers get
        // false, 0 or null.
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class[]{iface}, (obj, method, objArr) -> {
            String name = method.getName();
            m0_2.o(name, "getName(...)");
            onCall.invoke(name, objArr);
            PushReflect pushReflect = PushReflect.INSTANCE;
            Class<?> returnType = method.getReturnType();
            m0_2.o(returnType, "getReturnType(...)");
            return pushReflect.defaultValue(returnType);
        });
        m0_2.o(proxy, "newProxyInstance(...)");
        return proxy;
    }
}
