/*
 * Exposes KeyModule.provide as a Factory<String> carrying the KeySet qualifier. get calls the
 * static provide, which returns the class-name key only after
 * Preconditions.checkNotNullFromProvides confirms it is not null, and throws if it is.
 */
package com.aldano.feature.setting.setting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SettingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Shared instance of the stateless factory, created on first access to InstanceHolder, so
   * callers need not build their own.
   */
  public static final class InstanceHolder {
    public static final SettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
