/*
 * Exposes KeyModule.provide() as a Factory<String> so the injector can supply the MainTabViewModel
 * key-set entry. get() delegates to the static provide(), which throws if the module returns null.
 */
package com.aldano.feature.main.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MainTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MainTabViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * One shared, stateless instance, created when InstanceHolder is first loaded.
     */
    public static final MainTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
