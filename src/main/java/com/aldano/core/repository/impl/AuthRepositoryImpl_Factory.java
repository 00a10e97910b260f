/*
 * Dagger factory for the authentication repository, which takes login, register and push
 * instances, device, home and local data sources, the account and country code repositories, an
 * error catcher, a session event bus and the application Context.
 */
package com.aldano.core.repository.impl;

import android.content.Context;

import com.aldano.core.base.error.ErrorCatcher;
import com.aldano.core.data.local.datasource.HejhomeDataSource;
import com.aldano.core.data.local.room.HomeDataSource;
import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.CountryCodeRepository;
import com.aldano.core.repository.session.SessionEventBus;
import com.aldano.tuya.datasource.TuyaDeviceDataSource;
import com.aldano.tuya.instance.TuyaLoginInstance;
import com.aldano.tuya.instance.TuyaPushInstance;
import com.aldano.tuya.instance.TuyaRegisterInstance;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Scope metadata is empty, so nothing marks this binding for reuse; each get() builds a separate
 * repository.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  public Provider<TuyaLoginInstance> loginInstanceProvider;

  public Provider<TuyaRegisterInstance> registerInstanceProvider;

  public Provider<TuyaDeviceDataSource> deviceDataSourceProvider;

  public Provider<TuyaPushInstance> pushInstanceProvider;

  public Provider<HomeDataSource> homeDataSourceProvider;

  public Provider<HejhomeDataSource> hejhomeDataSourceProvider;

  /**
   * This is the only provider here that get() does not call directly; it is wrapped in a Lazy
   * instead.
   */
  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<CountryCodeRepository> countryCodeRepositoryProvider;

  public Provider<ErrorCatcher> errorCatcherProvider;

  public Provider<SessionEventBus> eventBusProvider;

  public Provider<Context> contextProvider;

  @Override
  public AuthRepositoryImpl get() {
    // DoubleCheck.lazy defers accountRepositoryProvider.get() until the first Lazy.get(), then
    // returns that same object on later calls; the other ten providers run now, left to right, so
    // 10 of the 11 arguments are resolved before the constructor runs.
    return newInstance(loginInstanceProvider.get(), registerInstanceProvider.get(), deviceDataSourceProvider.get(), pushInstanceProvider.get(), homeDataSourceProvider.get(), hejhomeDataSourceProvider.get(), DoubleCheck.lazy(accountRepositoryProvider), countryCodeRepositoryProvider.get(), errorCatcherProvider.get(), eventBusProvider.get(), contextProvider.get());
  }

  /**
   * Takes the account repository already wrapped as a Lazy, so whoever holds it decides when it
   * gets built.
   */
  public static AuthRepositoryImpl newInstance(TuyaLoginInstance loginInstance,
      TuyaRegisterInstance registerInstance, TuyaDeviceDataSource deviceDataSource,
      TuyaPushInstance pushInstance, HomeDataSource homeDataSource,
      HejhomeDataSource hejhomeDataSource, Lazy<AccountRepository> accountRepository,
      CountryCodeRepository countryCodeRepository, ErrorCatcher errorCatcher,
      SessionEventBus eventBus, Context context) {
    return new AuthRepositoryImpl(loginInstance, registerInstance, deviceDataSource, pushInstance, homeDataSource, hejhomeDataSource, accountRepository, countryCodeRepository, errorCatcher, eventBus, context);
  }
}
