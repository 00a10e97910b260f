/*
 * Supplies, as a Dagger Factory, the String key that
 * ExceptionDetailViewModel_HiltModules.KeyModule.provide returns, qualified for Hilt's ViewModel
 * key set. Both get and the static provide go through checkNotNullFromProvides, which throws if
 * the module returns null. create always returns one shared instance.
 */
package com.calverex.smart.scene.record.exception;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ExceptionDetailViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first loaded, which happens on the first create call.
     */
    private static final ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
