/*
 * Supplies the String key for ManualListViewModel in Hilt's view model key set, the set named by
 * the qualifier above. get calls the static provide, and create returns one shared factory
 * instance.
 */
package com.calverex.smart.scene.home.manual;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ManualListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ManualListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Wraps KeyModule.provide in checkNotNullFromProvides, which throws on a null result, so a null
   * key can never reach the key set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ManualListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is loaded on the first create call, and the JVM initializes it once, so INSTANCE is
   * built a single time even under concurrent first calls.
   */
  public static final class InstanceHolder {
    private static final ManualListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManualListViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
