// Stand-in for the IoT cloud SDK's logger (com.calverex.smart.android.common.utils.L): writes to android.util.Log.
package com.calverex.smart.android.common.utils;

import android.util.Log;

public final class L {
    private static volatile boolean logOn = true;

    private L() {
    }

    public static void setLogSwitcher(boolean on) {
        logOn = on;
    }

    public static boolean getLogStatus() {
        return logOn;
    }

    public static void v(String tag, String msg) {
        if (logOn) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (logOn) Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable t) {
        if (logOn) Log.v(tag, String.valueOf(msg), t);
    }

    public static void d(String tag, String msg, Throwable t) {
        if (logOn) Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logInLocal(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logServer(String type, String msg) {
        Log.i("ThingLogServer", type + ": " + msg);
    }
}
