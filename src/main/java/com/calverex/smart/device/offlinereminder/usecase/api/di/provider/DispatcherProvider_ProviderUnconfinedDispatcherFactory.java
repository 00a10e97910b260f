/*
 * Supplies the CoroutineDispatcher bound under the UnconfinedDispatcher qualifier by delegating
 * each get() to the module's providerUnconfinedDispatcher. Singleton is named only in the scope
 * metadata, and this class stores nothing between calls, so any single shared instance has to come
 * from the component that wraps it.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.UnconfinedDispatcher")
@DaggerGenerated
public final class DispatcherProvider_ProviderUnconfinedDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderUnconfinedDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providerUnconfinedDispatcher(module);
  }

  public static DispatcherProvider_ProviderUnconfinedDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderUnconfinedDispatcherFactory(module);
  }

  /**
   * Can be called with just a module; a null result from the module is turned into a
   * NullPointerException.
   */
  public static CoroutineDispatcher providerUnconfinedDispatcher(DispatcherProvider instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerUnconfinedDispatcher());
  }
}
