/*
 * Supplies the CoroutineDispatcher bound under the MainDispatcher qualifier, asking the module
 * again on every get(). The Singleton scope is recorded as metadata only; no result is stored in
 * this class, so reuse of one dispatcher relies on the wrapping component.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.MainDispatcher")
@DaggerGenerated
public final class DispatcherProvider_ProviderMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderMainDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providerMainDispatcher(module);
  }

  public static DispatcherProvider_ProviderMainDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderMainDispatcherFactory(module);
  }

  /**
   * Static entry point that needs only a module; if the module returns null, a
   * NullPointerException is thrown rather than handing null to the requester.
   */
  public static CoroutineDispatcher providerMainDispatcher(DispatcherProvider instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerMainDispatcher());
  }
}
