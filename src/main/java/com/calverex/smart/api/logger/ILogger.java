package com.calverex.smart.api.logger;

/**
 * Where the framework's LogUtil writes.
 */
public interface ILogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
