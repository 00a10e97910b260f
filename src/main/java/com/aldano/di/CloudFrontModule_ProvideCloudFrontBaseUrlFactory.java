/*
 * Supplies the Named CloudFront base URL by delegating to provideCloudFrontBaseUrl on
 * CloudFrontModule's shared INSTANCE. The value takes no inputs, so one shared factory in
 * InstanceHolder serves all callers.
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
public final class CloudFrontModule_ProvideCloudFrontBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideCloudFrontBaseUrl();
  }

  public static String provideCloudFrontBaseUrl() {
    // A null from the module method raises a NullPointerException here rather than later, where
    // the value is used.
    return Preconditions.checkNotNullFromProvides(CloudFrontModule.INSTANCE.provideCloudFrontBaseUrl());
  }

  public static final class InstanceHolder {
    public static final CloudFrontModule_ProvideCloudFrontBaseUrlFactory INSTANCE = new CloudFrontModule_ProvideCloudFrontBaseUrlFactory();
  }
}
