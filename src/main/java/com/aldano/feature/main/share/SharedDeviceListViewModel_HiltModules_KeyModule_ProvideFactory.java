/*
 * Stateless factory for SharedDeviceListViewModel's key string. get() delegates to the static
 * provide(), which null-checks what KeyModule returns before handing it on.
 */
package com.aldano.feature.main.share;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SharedDeviceListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // If KeyModule.provide() returns null, this throws NullPointerException instead of adding a
    // null key.
    return Preconditions.checkNotNullFromProvides(SharedDeviceListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * One instance suffices because the factory has no fields to vary.
   */
  public static final class InstanceHolder {
    public static final SharedDeviceListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedDeviceListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
