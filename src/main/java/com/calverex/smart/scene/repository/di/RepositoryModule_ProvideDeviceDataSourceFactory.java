/*
 * Supplies a DeviceDataSource by calling the module's no-argument provideDeviceDataSource on each
 * get() and rejecting a null result; the module reference is the only state held.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings("deprecation")
public final class RepositoryModule_ProvideDeviceDataSourceFactory implements Factory<DeviceDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideDeviceDataSourceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public DeviceDataSource get() {
    return provideDeviceDataSource(module);
  }

  public static RepositoryModule_ProvideDeviceDataSourceFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideDeviceDataSourceFactory(module);
  }

  public static DeviceDataSource provideDeviceDataSource(RepositoryModule instance) {
    // Can be called without a factory instance, so code that already holds the module can get the
    // data source directly; a null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceDataSource());
  }
}
