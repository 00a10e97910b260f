// Stand-in for the IoT cloud SDK: read access to this machine's cloud for the SDK's plugins.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.bean.HomeBean;

import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.interior.device.IThingDeviceEventCenter;
import com.calverex.smart.sdk.api.IDevListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalCloudAccess {
    private LocalCloudAccess() {
    }

    /** Every device's events: the global device listeners of the cloud. */
    public static final IThingDeviceEventCenter EVENT_CENTER = new IThingDeviceEventCenter() {
        @Override
        public void registerGlobalDevListener(IDevListener listener) {
            List<IDevListener> l = LocalCloud.listFor(LocalCloud.get().devListeners, LocalCloud.GLOBAL);
            if (listener != null && !l.contains(listener)) l.add(listener);
        }

        @Override
        public void unregisterGlobalDevListener(IDevListener listener) {
            LocalCloud.listFor(LocalCloud.get().devListeners, LocalCloud.GLOBAL).remove(listener);
        }
    };

    private static final Map<Class<?>, List<IDeviceMqttProtocolListener<?>>> PUSH = new ConcurrentHashMap<>();

    public static <T> void registerPush(Class<T> beanClass, IDeviceMqttProtocolListener<T> listener) {
        if (listener == null) return;
        List<IDeviceMqttProtocolListener<?>> l = PUSH.computeIfAbsent(beanClass, k -> new CopyOnWriteArrayList<>());
        if (!l.contains(listener)) l.add(listener);
    }

    public static <T> void unregisterPush(Class<T> beanClass, IDeviceMqttProtocolListener<T> listener) {
        List<IDeviceMqttProtocolListener<?>> l = PUSH.get(beanClass);
        if (l != null) l.remove(listener);
    }

    /** Delivers a message the cloud pushes to the listeners of its bean class. */
    @SuppressWarnings("unchecked")
    public static void push(Object message) {
        List<IDeviceMqttProtocolListener<?>> l = PUSH.get(message.getClass());
        if (l == null) return;
        for (IDeviceMqttProtocolListener<?> x : l) ((IDeviceMqttProtocolListener<Object>) x).onResult(message);
    }

    public static List<HomeBean> homesOfCurrent() {
        return LocalCloud.get().homesOfCurrent();
    }
}
