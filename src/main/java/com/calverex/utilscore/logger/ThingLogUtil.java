/*
 * Static logging facade that forwards every call to one replaceable ILogger, which starts as a
 * DefaultLogger.
 */
package com.calverex.utilscore.logger;

public class ThingLogUtil {

    public static void e(String tag, String msg) {
        sLogger.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        sLogger.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        sLogger.e(tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        sLogger.w(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        sLogger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        sLogger.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        sLogger.v(tag, msg);
    }

    private static ILogger sLogger = new DefaultLogger();

    public static void setLogger(ILogger logger) {
        // Null is ignored, so sLogger is never null; the swap is a plain static write without
        // synchronization, so set it before other threads log.
        if (logger == null) {
            return;
        }
        sLogger = logger;
    }
}
