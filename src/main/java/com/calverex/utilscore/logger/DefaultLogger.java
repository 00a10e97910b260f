package com.calverex.utilscore.logger;

import android.annotation.SuppressLint;
import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

@SuppressLint("ThingLogUse")
class DefaultLogger implements ILogger {
  public DefaultLogger() {}

  @Override
  public void d(String s, String s1) {
    if (isDebug()) {
      Log.d(s, s1);
    }
  }

  @Override
  public void i(String s, String s1) {
    if (isDebug()) {
      Log.i(s, s1);
    }
  }

  @Override
  public boolean isDebug() {
    return false;
  }

  @Override
  public void v(String s, String s1) {
    if (isDebug()) {
      Log.v(s, s1);
    }
  }

  @Override
  public void e(String s, String s1) {
    SentryLogcatAdapter.e(s, s1);
  }

  @Override
  public void w(String s, String s1) {
    SentryLogcatAdapter.w(s, s1);
  }

  @Override
  public void e(String s, String s1, Throwable throwable) {
    SentryLogcatAdapter.e(s, s1, throwable);
  }

  @Override
  public void w(String s, String s1, Throwable throwable) {
    SentryLogcatAdapter.w(s, s1, throwable);
  }
}
