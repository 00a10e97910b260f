/*
 * Dagger factory for the share repository, combining a home repository, a share data source, a
 * CoroutineScope and the session event bus.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.session.SessionEventBus;
import com.aldano.tuya.datasource.TuyaShareDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ShareRepositoryImpl_Factory implements Factory<ShareRepositoryImpl> {
  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<TuyaShareDataSource> shareDataSourceProvider;

  public Provider<CoroutineScope> scopeProvider;

  public Provider<SessionEventBus> eventBusProvider;

  @Override
  public ShareRepositoryImpl get() {
    // The four providers are called left to right on each call, so the home repository is resolved
    // before the share data source, the scope and the bus; a failure in any one stops the rest and
    // nothing is built.
    return newInstance(homeRepositoryProvider.get(), shareDataSourceProvider.get(), scopeProvider.get(), eventBusProvider.get());
  }

  public static ShareRepositoryImpl newInstance(HomeRepository homeRepository,
      TuyaShareDataSource shareDataSource, CoroutineScope scope, SessionEventBus eventBus) {
    return new ShareRepositoryImpl(homeRepository, shareDataSource, scope, eventBus);
  }
}
