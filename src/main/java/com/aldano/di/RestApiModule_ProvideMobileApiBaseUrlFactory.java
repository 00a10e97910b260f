/*
 * Supplies the Named mobile API base URL from RestApiModule.INSTANCE with no inputs.
 * checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.aldano.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class RestApiModule_ProvideMobileApiBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideMobileApiBaseUrl();
  }

  public static String provideMobileApiBaseUrl() {
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideMobileApiBaseUrl());
  }

  /**
   * The factory is stateless, so a single instance, created on first access to this holder, is
   * shared.
   */
  public static final class InstanceHolder {
    public static final RestApiModule_ProvideMobileApiBaseUrlFactory INSTANCE = new RestApiModule_ProvideMobileApiBaseUrlFactory();
  }
}
