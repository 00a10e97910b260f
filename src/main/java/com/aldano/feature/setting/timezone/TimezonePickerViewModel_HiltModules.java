/*
 * Registers TimezonePickerViewModel with Hilt's view model lookup. KeyModule adds the class name
 * to the HiltViewModelMap key set in the activity-retained component, and the empty BindsModule is
 * installed in the ViewModel component.
 */
package com.aldano.feature.setting.timezone;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = TimezonePickerViewModel.class
)
public final class TimezonePickerViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string equals the view model's fully qualified class name. If the class is renamed or
      // moved without changing it, the key no longer matches the class.
      return "com.aldano.feature.setting.timezone.TimezonePickerViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
