/*
 * Builds the OkHttpClient from a Cache and a set of interceptors by calling
 * RetrofitModule.provideOkHttpClient, rejecting a null result.
 */
package com.aldano.core.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RetrofitModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public Provider<Set<Interceptor>> interceptorsProvider;

  public Provider<Cache> cacheProvider;

  @Override
  public OkHttpClient get() {
    // Only the cache is resolved here. The interceptor set is passed as its Provider, so the
    // module decides when, and how often, the set is read.
    return provideOkHttpClient(interceptorsProvider, cacheProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(
      Provider<Set<Interceptor>> interceptorsProvider, Cache cache) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideOkHttpClient(interceptorsProvider, cache));
  }
}
