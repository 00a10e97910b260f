/*
 * Supplies, as a Dagger Factory<String>, the key string under which Hilt's view-model key set
 * registers SceneHomeViewModel. get forwards to provide, which calls the module, and create
 * returns one shared stateless instance.
 */
package com.calverex.smart.scene.home.tab;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than handing null to the key set.
    return Preconditions.checkNotNullFromProvides(SceneHomeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the JVM builds INSTANCE once, on the first create call, with no explicit locking.
   */
  public static final class InstanceHolder {
    private static final SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
