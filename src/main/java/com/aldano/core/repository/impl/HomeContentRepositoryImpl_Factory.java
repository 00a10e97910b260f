/*
 * Dagger factory for the home content repository around the REST API client; create() wires a
 * provider in, and get() then builds from it.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.network.RestApiClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HomeContentRepositoryImpl_Factory implements Factory<HomeContentRepositoryImpl> {
  public Provider<RestApiClient> clientProvider;

  @Override
  public HomeContentRepositoryImpl get() {
    // Calls clientProvider.get() each time, so there is a new repository per call.
    return newInstance(clientProvider.get());
  }

  /**
   * Fills clientProvider on a new factory; the provider is not called here, so no client is built
   * until get().
   */
  public static HomeContentRepositoryImpl_Factory create(Provider<RestApiClient> clientProvider) {
    HomeContentRepositoryImpl_Factory factory = new HomeContentRepositoryImpl_Factory();
    factory.clientProvider = clientProvider;
    return factory;
  }

  public static HomeContentRepositoryImpl newInstance(RestApiClient client) {
    return new HomeContentRepositoryImpl(client);
  }
}
