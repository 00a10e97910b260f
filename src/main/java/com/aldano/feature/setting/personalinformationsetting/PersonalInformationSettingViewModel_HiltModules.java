/*
 * Registers PersonalInformationSettingViewModel with Hilt's view model lookup. KeyModule
 * contributes the view model's fully qualified class name to the KeySet-qualified string set in
 * the activity-retained component. BindsModule sits in the ViewModel component with no bindings.
 */
package com.aldano.feature.setting.personalinformationsetting;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = PersonalInformationSettingViewModel.class
)
public final class PersonalInformationSettingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Literal copy of the class's fully qualified name; it has to be changed by hand if the view
      // model is moved or renamed.
      return "com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {}
}
