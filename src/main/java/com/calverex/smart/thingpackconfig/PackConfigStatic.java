/*
 * Resolves configuration values by name from public static fields of registered delegate classes,
 * falling back to a default class loaded once by name. Found fields are cached by name, and the
 * cache is emptied whenever a delegate is added so the new class can take effect. The typed
 * accessors return the caller's default when no field exists, the field holds null, or its value
 * has another type.
 */
package com.calverex.smart.thingpackconfig;

import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class PackConfigStatic {

    private final CopyOnWriteArrayList<Class<?>> delegates = new CopyOnWriteArrayList<>();

    private static final String DEFAULT_CLZ_NAME = "com.smart.app.ThingNGConfig";

    private static volatile boolean initCalled = false;

    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    private static Class<?> DEFAULT_CLZ;

    public PackConfigStatic() {
    }

    /**
     * Delegates are scanned from last added to first, so with delegates A then B both declaring x,
     * B's x wins. The default class is consulted only if no delegate has the field. Names that are
     * not found are not cached and are searched again on every call. field.get(null) reads the
     * static value. Any failure, including a ClassCastException from the type check, is logged and
     * yields null.
     */
    private <T> T getConfig(String name, Class<T> clz) {
        try {
            Field field = (Field) cache.get(name);
            if (field == null) {
                // later delegates take precedence over earlier ones
                int i = delegates.size() - 1;
                while (field == null && i >= 0) {
                    try {
                        // getField sees only public fields, including inherited ones.
                        field = delegates.get(i).getField(name);
                    } catch (NoSuchFieldException e) {
                        // we can ignore this Exception at here
                    }
                    i--;
                }
                if (field == null) {
                    Class<?> defaultCls = getDefaultClz();
                    if (defaultCls != null) {
                        try {
                            field = defaultCls.getField(name);
                        } catch (NoSuchFieldException e) {
                            // we can ignore this Exception at here
                        }
                    }
                }
                if (field != null) {
                    field.setAccessible(true);
                    cache.put(name, field);
                }
            }

            if (field != null) {
                return clz.cast(field.get(null));
            }
            // it's ok if field is null;
        } catch (Throwable e) {
            L.e("PackConfig", "cannot find field  " + name + " " + e.getMessage());
        }
        return null;
    }

    private static Class<?> getDefaultClz() {
        // Double-checked on a volatile flag. The flag is set even when the class is missing, so
        // loading is tried only once and later calls return null.
        if (!initCalled) {
            synchronized (PackConfigStatic.class) {
                if (!initCalled) {
                    try {
                        DEFAULT_CLZ = Class.forName(DEFAULT_CLZ_NAME);
                    } catch (ClassNotFoundException ignored) {
                        L.w("PackConfig", "cannot find " + DEFAULT_CLZ_NAME);
                    }
                    initCalled = true;
                }
            }
        }
        return DEFAULT_CLZ;
    }

    public void addValueDelegate(Class<?> cls) {
        delegates.add(cls);
        // Cached fields may come from an older delegate, so clearing the cache forces the next
        // lookup to rescan with the new class first.
        cache.clear();
    }

    public boolean valueBoolean(String name, boolean defaultValue) {
        Boolean val = getConfig(name, Boolean.class);
        return val != null ? val : defaultValue;
    }

    public Boolean valueBooleanObj(String name, Boolean defaultValue) {
        Boolean val = getConfig(name, Boolean.class);
        return val != null ? val : defaultValue;
    }

    public int valueInteger(String name, int defaultValue) {
        // A field of another type, for example a String read for an integer key, fails the cast
        // inside getConfig and falls back to the default.
        Integer val = getConfig(name, Integer.class);
        return val != null ? val : defaultValue;
    }

    public Integer valueIntegerObj(String name, Integer defaultValue) {
        Integer val = getConfig(name, Integer.class);
        return val != null ? val : defaultValue;
    }

    public String valueString(String name, String defaultValue) {
        String val = getConfig(name, String.class);
        return val != null ? val : defaultValue;
    }
}
