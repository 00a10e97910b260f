/*
 * Supplies the PreferenceStorage binding as a Dagger Factory that calls
 * RepositoryModule.providerPreferenceStorage. get() and the static providerPreferenceStorage share
 * one path, so a module that returns null fails the same way whichever entry is used.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProviderPreferenceStorageFactory implements Factory<PreferenceStorage> {
  // Fixed at construction; each call to get() asks this module again.
  private final RepositoryModule module;

  public RepositoryModule_ProviderPreferenceStorageFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PreferenceStorage get() {
    return providerPreferenceStorage(module);
  }

  public static RepositoryModule_ProviderPreferenceStorageFactory create(RepositoryModule module) {
    return new RepositoryModule_ProviderPreferenceStorageFactory(module);
  }

  public static PreferenceStorage providerPreferenceStorage(RepositoryModule instance) {
    // A null result from the module method ends in a NullPointerException here rather than
    // reaching the injected class.
    return Preconditions.checkNotNullFromProvides(instance.providerPreferenceStorage());
  }
}
