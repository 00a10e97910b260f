/*
 * Builds the RestApiService, recorded as Singleton-scoped, from a HejhomeNetwork and a String
 * passed as the mobile API base URL. It delegates to RestApiModule.INSTANCE.provideRestApiService.
 */
package com.aldano.di;

import com.aldano.core.network.HejhomeNetwork;
import com.aldano.core.network.api.RestApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class RestApiModule_ProvideRestApiServiceFactory implements Factory<RestApiService> {
  public Provider<HejhomeNetwork> hejhomeNetworkProvider;

  public Provider<String> stringProvider;

  @Override
  public RestApiService get() {
    return provideRestApiService(hejhomeNetworkProvider.get(), stringProvider.get());
  }

  public static RestApiService provideRestApiService(HejhomeNetwork hejhomeNetwork,
      String mobileApiBaseUrl) {
    // Only the result is null-checked; the two inputs are forwarded as they are. Both
    // hejhomeNetworkProvider and stringProvider must be set before get() runs.
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideRestApiService(hejhomeNetwork, mobileApiBaseUrl));
  }
}
