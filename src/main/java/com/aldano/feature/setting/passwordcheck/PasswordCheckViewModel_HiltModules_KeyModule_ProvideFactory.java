/*
 * Exposes KeyModule.provide as a Factory<String> carrying the KeySet qualifier. Both get and the
 * static provide return the same class-name key after passing it through
 * Preconditions.checkNotNullFromProvides, which throws if the provides method returned null.
 */
package com.aldano.feature.setting.passwordcheck;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PasswordCheckViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PasswordCheckViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds one shared, stateless instance; the JVM creates it on first access to InstanceHolder.
   */
  public static final class InstanceHolder {
    public static final PasswordCheckViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordCheckViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
