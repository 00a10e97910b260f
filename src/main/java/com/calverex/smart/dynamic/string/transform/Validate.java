package com.calverex.smart.dynamic.string.transform;

/**
 * Argument checks of the translators.
 */
class Validate {
    static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
