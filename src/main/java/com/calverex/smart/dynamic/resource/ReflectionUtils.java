package com.calverex.smart.dynamic.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static utility methods pertaining to reflection.
 */
class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    /**
     * Returns a Field of the given name declared by the given class.  The returned field will
     * already have setAccessible(true) called on it to allow access regardless of security
     * restrictions.
     *
     * @param owner   The class to pull the field from an instance of.
     * @param name    The exact name of the field to lookup.
     * @return  A Field with the exact name passed in of the given class or null if none is found.
     */
    @Nullable
    public static Field getField(@NonNull Class owner, @NonNull String name) {
        Field theField;
        try {
            // getDeclaredField searches only this class, not its superclasses.
            theField = owner.getDeclaredField(name);
            theField.setAccessible(true);
            return theField;
        } catch (NoSuchFieldException e) {
        }
        return null;
    }

    /**
     * Retrieve a method by name from a class.  Only public methods, including inherited ones,
     * are searched, and the first one with the given name is returned regardless of its
     * parameters.
     * <p>
     * The returned Method has had setAccessible(true) called on it.
     *
     * @param owner  The class to search a method in.
     * @param name   The name of the method to look for.
     * @return A Method or null if no Method was found that matched.
     */
    @Nullable
    public static Method getMethod(@NonNull Class owner, @NonNull String name) {
        // getMethods gives public methods in no particular order, so with overloads the method
        // picked is not fixed.
        Method[] methods = owner.getMethods();
        for (Method method : methods) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    /**
     * A java.lang.reflect.Field gives you all of the information you need to set the value of the
     * field but not anything of the object you pulled the field from so we have to fetch it.  This
     * is a shortcut to avoid having to catch or handle exceptions on getting the value where
     * accessible should have been set properly already and we're not really trying to handle
     * errors well here.
     *
     * @param field The Field to get a value of.
     * @param owner The owner of the field from which to look up the value.
     * @return The field value or null if we had a problem getting it.
     */
    @Nullable
    public static Object getValue(@NonNull Field field, Object owner) {
        try {
            // Only IllegalAccessException is swallowed. A wrong owner type or a null owner for an
            // instance field still throws.
            return field.get(owner);
        } catch (IllegalAccessException e) {
        }
        return null;
    }

    /**
     * Invokes the given method on the owner, ignoring access and invocation errors.  Does
     * nothing when the method is null.
     *
     * @param owner  The object to invoke the method on, or null for a static method.
     * @param method The method to invoke.
     * @param args   Arguments to pass to the method, remember that Java can't pass primitives with
     *               Objects so you might need to use the primitive wrapper classes instead.
     */
    public static void invokeMethod(Object owner, @Nullable Method method, Object... args) {
        if (method == null) {
            return;
        }
        try {
            // Exceptions thrown by the invoked method are swallowed and its return value is
            // discarded. Bad argument types still throw IllegalArgumentException.
            method.invoke(owner, args);
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * A java.lang.reflect.Field has all the information aside from the instance that we need to
     * do staticish things with it.  If you're operating on this Field from a static or global
     * context then owner will be null.
     *
     * @param field The field to set a value to.
     * @param owner The owner of the field, only passed to lookup the field, not the value itself.
     * @param value The new value for the field.
     */
    public static void setValue(@NonNull Field field, Object owner, Object value) {
        try {
            // As in getValue, only IllegalAccessException is swallowed; type mismatches still
            // throw.
            field.set(owner, value);
        } catch (IllegalAccessException e) {
        }
    }

}
