/*
 * Static facade that forwards each log call to one shared ILogger, which starts as a DefaultLogger
 * and can be replaced through setLogger.
 */
package com.calverex.smart.api.logger;

public class LogUtil {

    private static ILogger sLogger = new DefaultLogger();

    public static void d(String tag, String msg) {
        sLogger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        sLogger.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        sLogger.e(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        sLogger.i(tag, msg);
    }

    public static void setLogger(ILogger l) {
        // A null argument keeps the current logger, so sLogger never becomes null.
        if (l == null)
            return;
        sLogger = l;
    }

    public static void v(String tag, String msg) {
        sLogger.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        sLogger.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        sLogger.w(tag, msg, tr);
    }
}
