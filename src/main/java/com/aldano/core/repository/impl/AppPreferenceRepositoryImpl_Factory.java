/*
 * Dagger factory that wraps a single local data source into the app preference repository.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.data.local.datasource.HejhomeDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get() call yields a separate repository object.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppPreferenceRepositoryImpl_Factory implements Factory<AppPreferenceRepositoryImpl> {
  public Provider<HejhomeDataSource> dataSourceProvider;

  @Override
  public AppPreferenceRepositoryImpl get() {
    // dataSourceProvider must be set before the first call.
    return newInstance(dataSourceProvider.get());
  }

  public static AppPreferenceRepositoryImpl newInstance(HejhomeDataSource dataSource) {
    return new AppPreferenceRepositoryImpl(dataSource);
  }
}
