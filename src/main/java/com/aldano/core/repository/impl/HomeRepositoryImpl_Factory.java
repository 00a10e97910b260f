/*
 * Builds a HomeRepositoryImpl from eighteen collaborators. get() pulls one object from each public
 * Provider field and hands them, in constructor order, to the static newInstance, which calls the
 * constructor. The factory has no constructor, so every provider field starts null and must be
 * assigned before get() runs; otherwise that provider's get() call throws NullPointerException.
 * Each get() call builds a new repository, because nothing here caches the result.
 */
package com.aldano.core.repository.impl;

import android.content.Context;

import com.aldano.core.base.error.ErrorCatcher;
import com.aldano.core.base.performance.PerformanceTracer;
import com.aldano.core.data.local.datasource.HejhomeDataSource;
import com.aldano.core.data.local.room.HomeDataSource;
import com.aldano.core.network.NetworkManager;
import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.cache.DeletedSceneRegistry;
import com.aldano.core.repository.cache.WeatherCacheStore;
import com.aldano.core.repository.session.SessionEventBus;
import com.aldano.tuya.datasource.TuyaDeviceDataSource;
import com.aldano.tuya.datasource.TuyaHomeDataSource;
import com.aldano.tuya.datasource.TuyaSceneDataSource;
import com.aldano.tuya.datasource.TuyaUserDataSource;
import com.aldano.tuya.geofence.GeofenceOverrideController;
import com.aldano.tuya.instance.TuyaSettingInstance;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The empty ScopeMetadata means this binding carries no scope annotation. The QualifierMetadata
 * records that one dependency, the injected Context, must be the application-qualified Context
 * rather than any Context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HomeRepositoryImpl_Factory implements Factory<HomeRepositoryImpl> {
  /**
   * Field order mirrors the constructor parameter order, so adding, removing or reordering a
   * repository dependency means changing the field list, get() and newInstance together.
   */
  public Provider<HejhomeDataSource> hejhomeDataSourceProvider;

  public Provider<HomeDataSource> homeDataSourceProvider;

  public Provider<TuyaHomeDataSource> tuyaHomeDataSourceProvider;

  public Provider<TuyaSceneDataSource> tuyaSceneDataSourceProvider;

  public Provider<TuyaDeviceDataSource> tuyaDeviceDataSourceProvider;

  public Provider<TuyaUserDataSource> tuyaUserDataSourceProvider;

  public Provider<PerformanceTracer> performanceTracerProvider;

  public Provider<TuyaSettingInstance> tuyaSettingInstanceProvider;

  public Provider<GeofenceOverrideController> geofenceOverrideControllerProvider;

  public Provider<ErrorCatcher> errorCatcherProvider;

  public Provider<SessionEventBus> sessionEventBusProvider;

  public Provider<NetworkManager> networkManagerProvider;

  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<WeatherCacheStore> weatherCacheStoreProvider;

  public Provider<DeletedSceneRegistry> deletedSceneRegistryProvider;

  /**
   * Resolved as the application-qualified Context, as recorded on the class's QualifierMetadata.
   */
  public Provider<Context> contextProvider;

  public Provider<CoroutineScope> coroutineScopeProvider;

  public Provider<PublicCloudDeviceListSync> publicCloudDeviceListSyncProvider;

  @Override
  public HomeRepositoryImpl get() {
    // Java evaluates the arguments left to right, so the providers are asked in field order,
    // hejhomeDataSourceProvider first and publicCloudDeviceListSyncProvider last. If one provider
    // throws, the later ones are never asked and no repository is built.
    return newInstance(hejhomeDataSourceProvider.get(), homeDataSourceProvider.get(), tuyaHomeDataSourceProvider.get(), tuyaSceneDataSourceProvider.get(), tuyaDeviceDataSourceProvider.get(), tuyaUserDataSourceProvider.get(), performanceTracerProvider.get(), tuyaSettingInstanceProvider.get(), geofenceOverrideControllerProvider.get(), errorCatcherProvider.get(), sessionEventBusProvider.get(), networkManagerProvider.get(), accountRepositoryProvider.get(), weatherCacheStoreProvider.get(), deletedSceneRegistryProvider.get(), contextProvider.get(), coroutineScopeProvider.get(), publicCloudDeviceListSyncProvider.get());
  }

  /**
   * Static entry point that takes already-resolved objects, so a caller that holds the values can
   * build the repository without any Provider; get() is the only caller shown.
   */
  public static HomeRepositoryImpl newInstance(HejhomeDataSource hejhomeDataSource,
      HomeDataSource homeDataSource, TuyaHomeDataSource tuyaHomeDataSource,
      TuyaSceneDataSource tuyaSceneDataSource, TuyaDeviceDataSource tuyaDeviceDataSource,
      TuyaUserDataSource tuyaUserDataSource, PerformanceTracer performanceTracer,
      TuyaSettingInstance tuyaSettingInstance, GeofenceOverrideController geofenceOverrideController,
      ErrorCatcher errorCatcher, SessionEventBus sessionEventBus, NetworkManager networkManager,
      AccountRepository accountRepository, WeatherCacheStore weatherCacheStore,
      DeletedSceneRegistry deletedSceneRegistry, Context context, CoroutineScope coroutineScope,
      PublicCloudDeviceListSync publicCloudDeviceListSync) {
    return new HomeRepositoryImpl(hejhomeDataSource, homeDataSource, tuyaHomeDataSource, tuyaSceneDataSource, tuyaDeviceDataSource, tuyaUserDataSource, performanceTracer, tuyaSettingInstance, geofenceOverrideController, errorCatcher, sessionEventBus, networkManager, accountRepository, weatherCacheStore, deletedSceneRegistry, context, coroutineScope, publicCloudDeviceListSync);
  }
}
