/*
 * Declares two Hilt modules tied to AppSettingViewModel. BindsModule is empty and installed in the
 * view-model component. KeyModule is installed in the activity-retained component and contributes
 * one string into the HiltViewModelMap key set.
 */
package com.aldano.feature.setting.appsetting;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = AppSettingViewModel.class
)
public final class AppSettingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // The contributed key is AppSettingViewModel's fully qualified class name, so it must stay
      // in step with that class's package and name.
      return "com.aldano.feature.setting.appsetting.AppSettingViewModel";
    }
  }
}
