package com.calverex.smart.message.utils;

import android.os.Build;

/**
 * The phone's ROM, by its maker.
 */
public class OSUtils {

    public enum ROM_TYPE {
        MIUI("xiaomi"),
        OTHER("");

        private final String prefix;

        ROM_TYPE(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }

    public static ROM_TYPE getRomType() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? ROM_TYPE.MIUI : ROM_TYPE.OTHER;
    }
}
