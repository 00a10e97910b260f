package com.calverex.smart.utils;

import android.util.Log;

import com.calverex.smart.api.SmartInitializer;

/**
 * The modules' log: d, i and v only while the framework is in debug mode, w and e always.
 */
public class SmartLog {

    private SmartLog() {
    }

    public static boolean getLogStatus() {
        return SmartInitializer.isDebug;
    }

    public static void d(String tag, String msg) {
        if (getLogStatus()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (getLogStatus()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (getLogStatus()) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
