/*
 * Dagger factory for the app log repository, built from the application Context, the REST API
 * client and a log data source.
 */
package com.aldano.core.repository.impl;

import android.content.Context;

import com.aldano.core.network.RestApiClient;
import com.aldano.tuya.datasource.TuyaLogDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AppLogRepositoryImpl_Factory implements Factory<AppLogRepositoryImpl> {
  public Provider<Context> contextProvider;

  public Provider<RestApiClient> clientProvider;

  public Provider<TuyaLogDataSource> logDataSourceProvider;

  @Override
  public AppLogRepositoryImpl get() {
    // One get() per provider per call, and a new repository each time.
    return newInstance(contextProvider.get(), clientProvider.get(), logDataSourceProvider.get());
  }

  public static AppLogRepositoryImpl newInstance(Context context, RestApiClient client,
      TuyaLogDataSource logDataSource) {
    return new AppLogRepositoryImpl(context, client, logDataSource);
  }
}
