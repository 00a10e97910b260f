/*
 * Derives the Named version-check URL from a String read through stringProvider, which is passed
 * as cloudFrontBaseUrl to the module's provideVersionCheckUrl.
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
public final class CloudFrontModule_ProvideVersionCheckUrlFactory implements Factory<String> {
  public Provider<String> stringProvider;

  @Override
  public String get() {
    return provideVersionCheckUrl(stringProvider.get());
  }

  public static String provideVersionCheckUrl(String cloudFrontBaseUrl) {
    // A null return fails fast with a NullPointerException. A null argument is not checked here
    // and goes straight to the module method.
    return Preconditions.checkNotNullFromProvides(CloudFrontModule.INSTANCE.provideVersionCheckUrl(cloudFrontBaseUrl));
  }
}
