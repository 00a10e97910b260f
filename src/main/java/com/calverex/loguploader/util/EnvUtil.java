/*
 * Holds one EnvUtil instance, created when the nested holder class is first initialized.
 */
package com.calverex.loguploader.util;

class EnvUtil {

    public EnvUtil() {
    }

    /**
     * static inner class instance
     */
    public static final class InstanceHold {

        private static final EnvUtil instance = new EnvUtil();

        private InstanceHold() {
        }
    }
}
