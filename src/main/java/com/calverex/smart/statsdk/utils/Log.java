/*
 * Logging sink that LogUtils forwards tagged debug, error, info and verbose messages to.
 */
package com.calverex.smart.statsdk.utils;

public interface Log {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);
}
