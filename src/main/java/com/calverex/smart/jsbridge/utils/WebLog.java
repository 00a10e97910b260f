package com.calverex.smart.jsbridge.utils;

import android.util.Log;

public class WebLog {
    private static final String TAG = "ThingWeb";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
