package com.calverex.utilscore.logger;

/**
 * Where the core utilities' ThingLogUtil writes.
 */
public interface ILogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    boolean isDebug();
}
