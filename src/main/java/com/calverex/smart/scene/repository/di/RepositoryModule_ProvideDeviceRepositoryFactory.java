/*
 * Builds a DeviceRepository from an ISceneService and a DeviceDataSource, each fetched from its
 * provider when get() runs and then passed to the module's provideDeviceRepository. The data
 * source is the same type the DeviceDataSource factory yields, so the two chain when the provider
 * given here is backed by that factory. The static provideDeviceRepository holds the null check;
 * get() only gathers the arguments.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings("deprecation")
public final class RepositoryModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<DeviceDataSource> deviceDataSourceProvider;

  public RepositoryModule_ProvideDeviceRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
  }

  @Override
  public DeviceRepository get() {
    // Both dependencies are resolved per call in argument order, service first and data source
    // second; this factory reuses nothing from an earlier call.
    return provideDeviceRepository(module, sceneServiceProvider.get(), deviceDataSourceProvider.get());
  }

  public static RepositoryModule_ProvideDeviceRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    return new RepositoryModule_ProvideDeviceRepositoryFactory(module, sceneServiceProvider, deviceDataSourceProvider);
  }

  public static DeviceRepository provideDeviceRepository(RepositoryModule instance,
      ISceneService sceneService, DeviceDataSource deviceDataSource) {
    // A null from the module throws NullPointerException here instead of reaching the code that
    // receives the repository.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceRepository(sceneService, deviceDataSource));
  }
}
