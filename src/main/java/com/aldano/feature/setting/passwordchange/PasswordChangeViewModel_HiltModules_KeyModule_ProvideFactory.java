/*
 * Exposes the PasswordChangeViewModel key-set string as a Dagger Factory.
 */
package com.aldano.feature.setting.passwordchange;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PasswordChangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // checkNotNullFromProvides makes a null from KeyModule.provide() throw here rather than
    // placing a null key in the set.
    return Preconditions.checkNotNullFromProvides(PasswordChangeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory has no state, so this one shared instance can serve all callers.
   */
  public static final class InstanceHolder {
    public static final PasswordChangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordChangeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
