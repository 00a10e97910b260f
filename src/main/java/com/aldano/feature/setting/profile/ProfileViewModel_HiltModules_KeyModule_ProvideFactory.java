/*
 * Exposes KeyModule.provide as a Factory<String> qualified by KeySet. Both get and the static
 * provide yield the class-name key, checked by Preconditions.checkNotNullFromProvides, which
 * throws on a null result.
 */
package com.aldano.feature.setting.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProfileViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * One shared instance of the stateless factory, built by the JVM on first access to this holder
   * class.
   */
  public static final class InstanceHolder {
    public static final ProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
