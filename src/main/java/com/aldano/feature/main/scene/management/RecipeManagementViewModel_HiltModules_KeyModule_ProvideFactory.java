/*
 * Stateless factory for RecipeManagementViewModel's key string. get() calls the static provide(),
 * which passes KeyModule's value through a null check before returning it.
 */
package com.aldano.feature.main.scene.management;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RecipeManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws NullPointerException when KeyModule.provide() yields null, so the key set never holds
    // a null entry from this module.
    return Preconditions.checkNotNullFromProvides(RecipeManagementViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Shared single instance; the factory keeps no state, so one object serves every caller.
   */
  public static final class InstanceHolder {
    public static final RecipeManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecipeManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
