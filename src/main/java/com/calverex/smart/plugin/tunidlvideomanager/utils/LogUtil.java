/*
 * Static helpers that send debug, info and error messages to the shared logger, always under one
 * video-player tag.
 */
package com.calverex.smart.plugin.tunidlvideomanager.utils;

import com.calverex.smart.android.common.utils.L;

public class LogUtil {
    private static final String TAG = "GZLVideoPlayer";

    public static void d(String msg) {
        L.d(TAG, msg);
    }

    public static void i(String msg) {
        L.i(TAG, msg);
    }

    public static void e(String msg, Throwable err) {
        L.e(TAG, msg, err);
    }
}
