package com.calverex.smart.initializer;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.ILogger;

/**
 * The framework's logger for the app: every framework log line goes to the SDK's log utility L.
 */
class SmartLogger implements ILogger {

    @Override
    public void d(String tag, String msg) {
        L.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        L.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        L.w(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        L.w(tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg) {
        L.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        L.e(tag, msg, tr);
    }
}
