/*
 * Builds a dynamic proxy for an interface known only by its Class. The proxy reports each call's
 * method name and arguments to a Kotlin function and then returns a neutral value for the method's
 * return type.
 */
package cn.evnomex.yuepai;

import java.lang.reflect.Proxy;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PushProviderKt {

    @NotNull
    public static Object pushCallbackProxy(@NotNull Class<?> iface, @NotNull Function2<? super String, ? super Object[], Unit> onCall) {
        Intrinsics.checkNotNullParameter(iface, "iface");
        Intrinsics.checkNotNullParameter(onCall, "onCall");
        // Every invocation reaches onCall, including toString, hashCode and equals, and the
        // arguments array is null for no-arg methods; hashCode therefore gives 0, equals false and
        // toString null.
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class[]{iface}, (obj, method, objArr) -> {
            String name = method.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            onCall.invoke(name, objArr);
            PushReflect pushReflect = PushReflect.INSTANCE;
            Class<?> returnType = method.getReturnType();
            Intrinsics.checkNotNullExpressionValue(returnType, "getReturnType(...)");
            return pushReflect.defaultValue(returnType);
        });
        Intrinsics.checkNotNullExpressionValue(proxy, "newProxyInstance(...)");
        return proxy;
    }
}
