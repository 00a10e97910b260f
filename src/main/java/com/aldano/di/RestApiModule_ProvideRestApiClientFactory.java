/*
 * Assembles the RestApiClient, recorded as Singleton-scoped, from a RestApiService, a kotlinx Json
 * instance, an OkHttpClient and a String passed as the mobile API base URL. get() reads the four
 * providers left to right and hands the values to RestApiModule.INSTANCE.provideRestApiClient. The
 * returned client is checked for null.
 */
package com.aldano.di;

import com.aldano.core.network.RestApiClient;
import com.aldano.core.network.api.RestApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class RestApiModule_ProvideRestApiClientFactory implements Factory<RestApiClient> {
  public Provider<RestApiService> restApiServiceProvider;

  public Provider<Json> jsonProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<String> stringProvider;

  @Override
  public RestApiClient get() {
    // Each call asks every provider again. get() itself does not cache, so the recorded scope has
    // no effect at this level.
    return provideRestApiClient(restApiServiceProvider.get(), jsonProvider.get(), okHttpClientProvider.get(), stringProvider.get());
  }

  public static RestApiClient provideRestApiClient(RestApiService restApiService, Json json,
      OkHttpClient okHttpClient, String mobileApiBaseUrl) {
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideRestApiClient(restApiService, json, okHttpClient, mobileApiBaseUrl));
  }
}
