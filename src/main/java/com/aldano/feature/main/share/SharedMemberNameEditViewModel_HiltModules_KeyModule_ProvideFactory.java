/*
 * Stateless factory for SharedMemberNameEditViewModel's key string. get() forwards to the static
 * provide(), which checks KeyModule's return value for null before returning it.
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
public final class SharedMemberNameEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // A null from KeyModule.provide() triggers NullPointerException, so only a non-null key
    // reaches the key set.
    return Preconditions.checkNotNullFromProvides(SharedMemberNameEditViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one shared instance; the factory keeps no state, so a single object serves every
   * caller.
   */
  public static final class InstanceHolder {
    public static final SharedMemberNameEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedMemberNameEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
