/*
 * Dagger factory that hands a Retrofit.Builder from builderProvider to the network
 * implementation's constructor.
 */
package com.aldano.core.network.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HejhomeNetworkImpl_Factory implements Factory<HejhomeNetworkImpl> {
  public Provider<Retrofit.Builder> builderProvider;

  @Override
  public HejhomeNetworkImpl get() {
    // Every call requests a builder and makes a new network object; the empty scope metadata
    // records an unscoped binding.
    return newInstance(builderProvider.get());
  }

  public static HejhomeNetworkImpl newInstance(Retrofit.Builder builder) {
    return new HejhomeNetworkImpl(builder);
  }
}
