/*
 * Supplies the CoroutineDispatcher bound under the DefaultDispatcher qualifier by forwarding each
 * get() to the module. The scope metadata records Singleton, yet nothing is cached here, so
 * single-instance behaviour must come from whatever wraps this factory.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.DefaultDispatcher")
@DaggerGenerated
public final class DispatcherProvider_ProviderDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderDefaultDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providerDefaultDispatcher(module);
  }

  public static DispatcherProvider_ProviderDefaultDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderDefaultDispatcherFactory(module);
  }

  /**
   * Static so a caller holding a module can get the dispatcher without a factory object; a null
   * from the module raises NullPointerException instead of being returned.
   */
  public static CoroutineDispatcher providerDefaultDispatcher(DispatcherProvider instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerDefaultDispatcher());
  }
}
