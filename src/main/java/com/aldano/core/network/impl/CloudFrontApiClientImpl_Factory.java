/*
 * Dagger factory that builds the API client from a network object and a base URL string, reading
 * each provider once per get() call.
 */
package com.aldano.core.network.impl;

import com.aldano.core.network.HejhomeNetwork;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CloudFrontApiClientImpl_Factory implements Factory<CloudFrontApiClientImpl> {
  public Provider<HejhomeNetwork> networkProvider;

  public Provider<String> stringProvider;

  @Override
  public CloudFrontApiClientImpl get() {
    // Each call constructs a new client; both provider fields must be set first, or this throws
    // NullPointerException.
    return newInstance(networkProvider.get(), stringProvider.get());
  }

  public static CloudFrontApiClientImpl newInstance(HejhomeNetwork network, String baseUrl) {
    return new CloudFrontApiClientImpl(network, baseUrl);
  }
}
