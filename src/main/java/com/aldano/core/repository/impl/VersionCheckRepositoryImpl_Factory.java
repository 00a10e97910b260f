/*
 * Creates VersionCheckRepositoryImpl from a CloudFrontApiClient and a String that newInstance
 * names the version-check URL. get() fetches both values from their providers and forwards them to
 * newInstance.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.network.CloudFrontApiClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"javax.inject.Named"})
@DaggerGenerated
public final class VersionCheckRepositoryImpl_Factory implements Factory<VersionCheckRepositoryImpl> {
  public Provider<CloudFrontApiClient> cloudFrontApiClientProvider;

  public Provider<String> stringProvider;

  @Override
  public VersionCheckRepositoryImpl get() {
    // The Singleton scope is only recorded in the annotation; nothing here caches, so each call
    // constructs a new repository.
    return newInstance(cloudFrontApiClientProvider.get(), stringProvider.get());
  }

  public static VersionCheckRepositoryImpl newInstance(CloudFrontApiClient cloudFrontApiClient,
      String versionCheckUrl) {
    return new VersionCheckRepositoryImpl(cloudFrontApiClient, versionCheckUrl);
  }
}
