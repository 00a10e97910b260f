/*
 * Default logger: debug, info and verbose output is gated by isDebug, so only warnings and errors
 * are emitted, and those are routed through Sentry's logcat adapter.
 */
package com.calverex.utilscore.logger;

import android.annotation.SuppressLint;
import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

@SuppressLint("ThingLogUse")
class DefaultLogger implements ILogger {
  public DefaultLogger() {}

  @Override
  public void d(String tag, String msg) {
    if (isDebug()) {
      Log.d(tag, msg);
    }
  }

  @Override
  public void i(String tag, String msg) {
    if (isDebug()) {
      Log.i(tag, msg);
    }
  }

  /**
   * Hard-wired to false, so d, i and v never print unless a subclass overrides it.
   */
  @Override
  public boolean isDebug() {
    return false;
  }

  @Override
  public void v(String tag, String msg) {
    if (isDebug()) {
      Log.v(tag, msg);
    }
  }

  @Override
  public void e(String tag, String msg) {
    SentryLogcatAdapter.e(tag, msg);
  }

  @Override
  public void w(String tag, String msg) {
    SentryLogcatAdapter.w(tag, msg);
  }

  @Override
  public void e(String tag, String msg, Throwable throwable) {
    SentryLogcatAdapter.e(tag, msg, throwable);
  }

  @Override
  public void w(String tag, String msg, Throwable throwable) {
    SentryLogcatAdapter.w(tag, msg, throwable);
  }
}
