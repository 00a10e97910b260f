package com.calverex.smart.reactnative.util;

import com.calverex.smart.android.common.utils.L;

/**
 * The React Native container's log, on the app's log with its own tags.
 */
public final class RNLog {
    public static final String TAG_PRE = "RN_PRE";
    public static final String TAG_LAUNCH = "RN_LAUNCH";
    public static final String TAG_LAUNCH_STEP = "RN_LAUNCH_STEP";

    private RNLog() {
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        L.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
