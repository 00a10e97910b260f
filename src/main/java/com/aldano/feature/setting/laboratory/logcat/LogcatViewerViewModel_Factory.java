/*
 * Creates LogcatViewerViewModel instances for Dagger. The view model's constructor takes no
 * arguments, so get() forwards straight to newInstance().
 */
package com.aldano.feature.setting.laboratory.logcat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogcatViewerViewModel_Factory implements Factory<LogcatViewerViewModel> {
  @Override
  public LogcatViewerViewModel get() {
    return newInstance();
  }

  public static LogcatViewerViewModel newInstance() {
    return new LogcatViewerViewModel();
  }

  /**
   * The factory holds no fields, so one shared INSTANCE kept here can serve all callers.
   */
  public static final class InstanceHolder {
    public static final LogcatViewerViewModel_Factory INSTANCE = new LogcatViewerViewModel_Factory();
  }
}
