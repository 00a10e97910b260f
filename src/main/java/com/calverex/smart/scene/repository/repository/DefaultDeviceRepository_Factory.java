/*
 * Builds DefaultDeviceRepository objects for Dagger from providers of ISceneService and
 * DeviceDataSource. get() resolves both providers at call time and passes the results to
 * newInstance, which is the only place the constructor runs. The two providers are stored once by
 * the constructor or by create and are never replaced.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultDeviceRepository_Factory implements Factory<DefaultDeviceRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<DeviceDataSource> deviceDataSourceProvider;

  public DefaultDeviceRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
  }

  @Override
  public DefaultDeviceRepository get() {
    // The service provider is queried before the data-source provider because arguments are
    // evaluated left to right. Each call yields a new repository.
    return newInstance(sceneServiceProvider.get(), deviceDataSourceProvider.get());
  }

  public static DefaultDeviceRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    return new DefaultDeviceRepository_Factory(sceneServiceProvider, deviceDataSourceProvider);
  }

  // The argument order here must match the repository constructor: service first, then data
  // source.
  public static DefaultDeviceRepository newInstance(ISceneService sceneService,
      DeviceDataSource deviceDataSource) {
    return new DefaultDeviceRepository(sceneService, deviceDataSource);
  }
}
