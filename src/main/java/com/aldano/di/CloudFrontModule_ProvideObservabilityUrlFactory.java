/*
 * Derives the Named observability URL. get() reads a String from stringProvider and passes it as
 * cloudFrontBaseUrl to CloudFrontModule.INSTANCE.provideObservabilityUrl, and a null result is
 * rejected with a NullPointerException. There is no InstanceHolder because the factory carries a
 * provider field.
 */
package com.aldano.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CloudFrontModule_ProvideObservabilityUrlFactory implements Factory<String> {
  public Provider<String> stringProvider;

  @Override
  public String get() {
    return provideObservabilityUrl(stringProvider.get());
  }

  public static String provideObservabilityUrl(String cloudFrontBaseUrl) {
    return Preconditions.checkNotNullFromProvides(CloudFrontModule.INSTANCE.provideObservabilityUrl(cloudFrontBaseUrl));
  }
}
