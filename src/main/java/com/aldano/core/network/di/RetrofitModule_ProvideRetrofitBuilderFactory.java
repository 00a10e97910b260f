/*
 * Supplies a Retrofit.Builder that RetrofitModule.provideRetrofitBuilder configures from the
 * OkHttpClient and Converter.Factory taken from the two providers.
 */
package com.aldano.core.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Unscoped, so each get returns whatever the module builds on that call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RetrofitModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<Converter.Factory> converterFactoryProvider;

  @Override
  public Retrofit.Builder get() {
    // Both dependencies are resolved before the module is called, the client first.
    return provideRetrofitBuilder(okHttpClientProvider.get(), converterFactoryProvider.get());
  }

  public static Retrofit.Builder provideRetrofitBuilder(OkHttpClient okHttpClient,
      Converter.Factory factory) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideRetrofitBuilder(okHttpClient, factory));
  }
}
