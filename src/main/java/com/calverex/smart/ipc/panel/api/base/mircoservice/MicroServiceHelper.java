package com.calverex.smart.ipc.panel.api.base.mircoservice;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds a camera screen's service: the one registered under its abstract class, else one made of
 * the default implementation the screen names. One helper is kept per abstract class until removed.
 */
public final class MicroServiceHelper<T extends MicroService> {
    private static final Map<Class<?>, MicroServiceHelper<?>> HELPERS = new ConcurrentHashMap<>();

    private final Class<T> absClass;
    private Class<? extends T> defaultImpl;
    private T service;

    private MicroServiceHelper(Class<T> absClass) {
        this.absClass = absClass;
    }

    @SuppressWarnings("unchecked")
    public static <T extends MicroService> MicroServiceHelper<T> create(Class<T> absClass) {
        return (MicroServiceHelper<T>) HELPERS.computeIfAbsent(absClass, k -> new MicroServiceHelper<>(absClass));
    }

    public static void remove(Class<?> absClass) {
        HELPERS.remove(absClass);
    }

    public MicroServiceHelper<T> setDefaultServiceImpl(Class<? extends T> defaultImpl) {
        this.defaultImpl = defaultImpl;
        return this;
    }

    public synchronized <S> S getService(Class<S> serviceInterface) {
        if (service == null) {
            service = MicroServiceManager.getInstance().findServiceByInterface(absClass.getName());
        }
        if (service == null && defaultImpl != null) {
            try {
                service = defaultImpl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + defaultImpl.getName(), e);
            }
        }
        return serviceInterface.cast(service);
    }
}
