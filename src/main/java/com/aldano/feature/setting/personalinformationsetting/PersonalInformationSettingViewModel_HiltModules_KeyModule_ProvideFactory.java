/*
 * Exposes KeyModule.provide as a Factory<String> with the KeySet qualifier. get delegates to the
 * static provide, which returns the class-name key only after
 * Preconditions.checkNotNullFromProvides confirms it is not null, and throws otherwise.
 */
package com.aldano.feature.setting.personalinformationsetting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PersonalInformationSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PersonalInformationSettingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Single shared instance; the factory holds no state, so one object serves every caller, created
   * when InstanceHolder is first used.
   */
  public static final class InstanceHolder {
    public static final PersonalInformationSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalInformationSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
