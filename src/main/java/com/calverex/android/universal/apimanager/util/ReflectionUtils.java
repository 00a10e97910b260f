/*
 * Looks up fields and methods by name, makes them accessible, then reads, writes or invokes
 * through them, turning reflection exceptions into null results, debug log lines or nothing.
 */
package com.calverex.android.universal.apimanager.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    /**
     * Finds only fields declared on clazz itself; inherited fields are not found, giving null.
     */
    @Nullable
    public static Field getField(@NonNull Class clazz, @NonNull String name) {
        try {
            Field declaredField = clazz.getDeclaredField(name);
            declaredField.setAccessible(true);
            return declaredField;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * Searches public methods, inherited ones included, and returns the first whose name matches
     * whatever its parameters, so among overloads the pick depends on getMethods order, which is
     * unspecified.
     */
    @Nullable
    public static Method getMethod(@NonNull Class clazz, @NonNull String name) {
        Method[] declaredMethodArray = clazz.getMethods();
        for (Method method : declaredMethodArray) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    @Nullable
    public static Object getValue(@NonNull Field field, @NonNull Object obj) {
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * A null method does nothing; an exception thrown inside the target method is caught and
     * logged instead of reaching the caller.
     */
    public static void invokeMethod(@NonNull Object obj, @Nullable Method method, @NonNull Object... params) {
        if (method != null) {
            try {
                method.invoke(obj, params);
            } catch (IllegalAccessException e) {
                ThingLogUtil.d(TAG, "Can't invoke method using reflection: " + e.getMessage());
            } catch (InvocationTargetException e) {
                ThingLogUtil.d(TAG, "Can't invoke method using reflection: " + e.getMessage());
            }
        }
    }

    /**
     * Access failures are ignored, so the caller cannot tell whether the value was written.
     */
    public static void setValue(@NonNull Field field, @NonNull Object obj, @NonNull Object value) {
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
        }
    }

}
