/*
 * Reads Intent extras that may arrive either typed or as strings. Each getter first asks for the
 * typed extra. Only when the result equals the default does it try to parse a String extra of the
 * same name, and a parse failure leaves the default.
 */
package com.calverex.smart.camera.utils;

import android.content.Intent;

import androidx.annotation.NonNull;

public class ThingUriIntent {

    public static boolean getBooleanExtra(@NonNull Intent intent, @NonNull String name, boolean defaultValue) {
        boolean value = intent.getBooleanExtra(name, defaultValue);
        // A result equal to the default may mean absent, wrong type or truly the default. Only
        // "true" or "false", in any case, replaces it, so "yes" keeps the default.
        if (value == defaultValue) {
            String str = intent.getStringExtra(name);
            if (str != null && (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("false"))) {
                value = Boolean.parseBoolean(str);
            }
        }
        return value;
    }

    public static double getDoubleExtra(@NonNull Intent intent, @NonNull String name, double defaultValue) {
        double value = intent.getDoubleExtra(name, defaultValue);
        if (value == defaultValue) {
            try {
                String str = intent.getStringExtra(name);
                if (str != null) {
                    value = Double.parseDouble(str);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static int getIntExtra(@NonNull Intent intent, @NonNull String name, int defaultValue) {
        int value = intent.getIntExtra(name, defaultValue);
        if (value == defaultValue) {
            try {
                // A missing extra passes null to parseInt, which throws NumberFormatException and
                // keeps the default. For example, "count" stored as the string "42" with default
                // 0: getIntExtra gives 0, then parsing gives 42.
                value = Integer.parseInt(intent.getStringExtra(name));
            } catch (NumberFormatException e) {
                // Ignore
            }
        }
        return value;
    }

    public static long getLongExtra(@NonNull Intent intent, @NonNull String name, long defaultValue) {
        long value = intent.getLongExtra(name, defaultValue);
        if (value == defaultValue) {
            try {
                // As with ints, a missing string extra makes parseLong(null) throw; here the
                // exception is printed before the default is kept.
                value = Long.parseLong(intent.getStringExtra(name));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static float getFloatExtra(@NonNull Intent intent, @NonNull String name, float defaultValue) {
        float value = intent.getFloatExtra(name, defaultValue);
        if (value == defaultValue) {
            try {
                String str = intent.getStringExtra(name);
                if (str != null) {
                    value = Float.parseFloat(str);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
