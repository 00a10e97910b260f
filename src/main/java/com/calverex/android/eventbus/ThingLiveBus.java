package com.calverex.android.eventbus;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The app's event bus (channels kept by ThingLiveBusCore): one ThingLiveData per channel name. Channels are named directly
 * (with("name")) or by an event interface whose methods each return the ThingLiveData of the
 * channel "InterfaceName_methodName" (of(EventDefine.class).render()).
 */
public final class ThingLiveBus {

    private ThingLiveBus() {
    }

    public static <T> ThingLiveData<T> with(@NonNull String channelName, Class<T> type) {
        return ThingLiveBusCore.getDefault().with(channelName, type);
    }

    public static ThingLiveData<Object> with(@NonNull String channelName) {
        return with(channelName, Object.class);
    }

    public static void remove(@NonNull String channelName) {
        ThingLiveBusCore.getDefault().remove(channelName);
    }

    @SuppressWarnings("unchecked")
    public static <E> E of(@NonNull final Class<E> eventDefine) {
        if (!eventDefine.isInterface()) {
            throw new IllegalArgumentException("event define must be an interface: " + eventDefine);
        }
        return (E) Proxy.newProxyInstance(eventDefine.getClassLoader(), new Class<?>[]{eventDefine},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return eventDefine.getName() + "@proxy";
                            }
                        }
                        return with(eventDefine.getName() + "_" + method.getName(), Object.class);
                    }
                });
    }
}
