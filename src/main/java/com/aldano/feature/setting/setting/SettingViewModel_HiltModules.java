/*
 * Registers SettingViewModel with Hilt's view model lookup. KeyModule contributes the view model's
 * fully qualified class name to the KeySet-qualified string set in the activity-retained
 * component, while BindsModule is installed in the ViewModel component without any bindings.
 */
package com.aldano.feature.setting.setting;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = SettingViewModel.class
)
public final class SettingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Literal copy of SettingViewModel's fully qualified name; moving or renaming the class
      // requires updating it here.
      return "com.aldano.feature.setting.setting.SettingViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {}
}
