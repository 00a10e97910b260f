/*
 * Creates HejhomeNetwork by handing a Retrofit.Builder from builderProvider to
 * RetrofitModule.provideHejhomeNetwork and rejecting a null result.
 */
package com.aldano.core.network.di;

import com.aldano.core.network.HejhomeNetwork;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The empty scope metadata marks this binding unscoped, so each get asks the module again with a
 * fresh builder from builderProvider.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RetrofitModule_ProvideHejhomeNetworkFactory implements Factory<HejhomeNetwork> {
  public Provider<Retrofit.Builder> builderProvider;

  @Override
  public HejhomeNetwork get() {
    return provideHejhomeNetwork(builderProvider.get());
  }

  public static HejhomeNetwork provideHejhomeNetwork(Retrofit.Builder builder) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideHejhomeNetwork(builder));
  }
}
