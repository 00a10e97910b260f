// Stand-in for the IoT cloud SDK's plugin registry: hands out plugins by interface. The SDK's own
// plugins come from SdkPlugins; a kit outside the SDK registers its plugin with registerService or
// lists it in META-INF/services/<interface name> (java.util.ServiceLoader).
package com.calverex.sdk.core;

import com.calverex.smart.home.sdk.plugin.SdkPlugins;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager {
    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> clazz) {
        Object s = SERVICES.get(clazz);
        if (s == null) {
            s = SdkPlugins.create(clazz);
            if (s == null) s = component(clazz);
            if (s == null) {
                for (T impl : ServiceLoader.load(clazz, clazz.getClassLoader())) {
                    s = impl;
                    break;
                }
            }
            if (s != null) {
                Object prev = SERVICES.putIfAbsent(clazz, s);
                if (prev != null) s = prev;
            }
        }
        return (T) s;
    }

    /**
     * The components marked @ThingComponentsService in the app, by interface name (the table a
     * build tool would generate from the annotation).
     */
    private static final Map<String, String> COMPONENTS = new HashMap<>();

    static {
        COMPONENTS.put("com.calverex.sdk.api.IThingCubeHttpBridge", "com.calverex.sdk.cube.ThingCubeBridgePlugin");
        COMPONENTS.put("com.calverex.sdk.yu.api.IYuPlugin", "com.calverex.sdk.yu.YuPlugin");
        COMPONENTS.put("com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid",
                "com.calverex.smart.family.businessinject.RelationCacheByGidImpl");
    }

    private static Object component(Class<?> clazz) {
        String impl = COMPONENTS.get(clazz.getName());
        if (impl == null) return null;
        try {
            Object o = Class.forName(impl, true, clazz.getClassLoader()).getDeclaredConstructor().newInstance();
            if (o instanceof AbstractComponentService) {
                AbstractComponentService c = (AbstractComponentService) o;
                SERVICES.putIfAbsent(clazz, o);
                c.dependencies();
                for (Class<?> dep : c.dependencyList()) service(dep);
                c.init(ThingBaseSdk.getApplication());
            }
            return o;
        } catch (ReflectiveOperationException | LinkageError e) {
            L.w("PluginManager", "component " + impl + " is not in this build: " + e);
            return null;
        }
    }

    /** Forgets every plugin made so far (the SDK's process starts again). */
    public static void clear() {
        SERVICES.clear();
    }

    public static <T> void registerService(Class<T> clazz, T impl) {
        SERVICES.put(clazz, impl);
    }
}
