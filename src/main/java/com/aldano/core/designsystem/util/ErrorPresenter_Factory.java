/*
 * Supplies ErrorPresenter instances; get and newInstance both call the no-argument constructor, so
 * every call returns a new object, and InstanceHolder keeps one shared factory because the factory
 * holds no state.
 */
package com.aldano.core.designsystem.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ErrorPresenter_Factory implements Factory<ErrorPresenter> {
  @Override
  public ErrorPresenter get() {
    return newInstance();
  }

  public static ErrorPresenter newInstance() {
    return new ErrorPresenter();
  }

  public static final class InstanceHolder {
    public static final ErrorPresenter_Factory INSTANCE = new ErrorPresenter_Factory();
  }
}
