/*
 * Static logging front end that drops every message unless setDebug(true) was called, and
 * otherwise forwards it to the Log supplied by AnalysisManager's API provider.
 */
package com.calverex.smart.statsdk.utils;

import com.calverex.smart.statsdk.AnalysisManager;

public class LogUtils {
    private static final String TAG = "ThingStat-";

    private static boolean isDebug = false;

    /**
     * The Log is fetched on every call and a null one skips the message; the prefix makes
     * d("Upload", m) log under ThingStat-Upload.
     */
    public static void d(String tag, String msg) {
        if (isDebug) {
            Log log = getLog();
            if (log != null) {
                log.d(TAG + tag, msg);
            }
        }

    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log log = getLog();
            if (log != null) {
                log.i(TAG + tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log log = getLog();
            if (log != null) {
                log.e(TAG + tag, msg);
            }
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log log = getLog();
            if (log != null) {
                log.v(tag, msg);
            }
        }
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean bDebug) {
        isDebug = bDebug;
    }

    private static Log getLog() {
        return AnalysisManager.getApiProvider().getLog();
    }
}
