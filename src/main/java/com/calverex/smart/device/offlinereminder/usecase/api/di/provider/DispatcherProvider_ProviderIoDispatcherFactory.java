/*
 * Supplies the CoroutineDispatcher bound under the IoDispatcher qualifier by passing every get()
 * call through to the module. Singleton appears only as scope metadata and this class keeps no
 * instance, so sharing one dispatcher depends on the component around it.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.IoDispatcher")
@DaggerGenerated
public final class DispatcherProvider_ProviderIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderIoDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providerIoDispatcher(module);
  }

  public static DispatcherProvider_ProviderIoDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderIoDispatcherFactory(module);
  }

  /**
   * Usable without a factory instance; a null returned by the module method becomes a
   * NullPointerException here.
   */
  public static CoroutineDispatcher providerIoDispatcher(DispatcherProvider instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerIoDispatcher());
  }
}
