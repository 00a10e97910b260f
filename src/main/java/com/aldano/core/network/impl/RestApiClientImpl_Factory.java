/*
 * Dagger factory for the REST API client, combining a service interface, a Json serializer, an
 * OkHttpClient and a base URL string into one constructor call.
 */
package com.aldano.core.network.impl;

import com.aldano.core.network.api.RestApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class RestApiClientImpl_Factory implements Factory<RestApiClientImpl> {
  public Provider<RestApiService> serviceProvider;

  public Provider<Json> jsonProvider;

  public Provider<OkHttpClient> clientProvider;

  public Provider<String> stringProvider;

  @Override
  public RestApiClientImpl get() {
    // Arguments are evaluated left to right, so the four providers are queried in declaration
    // order; if one throws, later ones are not called and no client is built.
    return newInstance(serviceProvider.get(), jsonProvider.get(), clientProvider.get(), stringProvider.get());
  }

  public static RestApiClientImpl newInstance(RestApiService service, Json json,
      OkHttpClient okHttpClient, String baseUrl) {
    return new RestApiClientImpl(service, json, okHttpClient, baseUrl);
  }
}
