/*
 * Stateless factory that hands out SharedDeviceDetailViewModel's key string. get() forwards to the
 * static provide(), which null-checks KeyModule's return value.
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
public final class SharedDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // NullPointerException is thrown here if KeyModule.provide() ever returns null, so the set
    // only receives a real key.
    return Preconditions.checkNotNullFromProvides(SharedDeviceDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * One instance serves all callers because the factory carries no state.
   */
  public static final class InstanceHolder {
    public static final SharedDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
