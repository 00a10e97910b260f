/*
 * Writes to Android logcat. Error and warning messages always print, calls that carry a Throwable
 * go through SentryLogcatAdapter, and debug, info and verbose messages print only while
 * SmartInitializer.isDebug is true.
 */
package com.calverex.smart.api.logger;

import android.annotation.SuppressLint;
import android.util.Log;

import com.calverex.smart.api.SmartInitializer;

import io.sentry.android.core.SentryLogcatAdapter;

@SuppressLint("ThingLogUse")
public class DefaultLogger implements ILogger {

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        SentryLogcatAdapter.e(tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        SentryLogcatAdapter.w(tag, msg, tr);
    }

    @Override
    public void d(String tag, String msg) {
        // The flag is read on each call, so a later setDebug applies to the next message.
        if (SmartInitializer.isDebug) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (SmartInitializer.isDebug) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void v(String tag, String msg) {
        if (SmartInitializer.isDebug) {
            Log.v(tag, msg);
        }
    }
}
