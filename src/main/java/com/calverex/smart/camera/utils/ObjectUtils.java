package com.calverex.smart.camera.utils;

/**
 * Values that the camera SDK's callbacks hand on as plain objects.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** A number, or a number's text, as a long; anything else is 0. */
    public static long getLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
