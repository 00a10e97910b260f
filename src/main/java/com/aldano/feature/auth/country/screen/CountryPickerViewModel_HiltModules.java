/*
 * Registers CountryPickerViewModel with Hilt. KeyModule, installed in the activity-retained
 * component, adds the view model's fully qualified class name to Hilt's ViewModel key set.
 * BindsModule is installed in the view-model component.
 */
package com.aldano.feature.auth.country.screen;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = CountryPickerViewModel.class
)
public final class CountryPickerViewModel_HiltModules {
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
      // Must match the view model's fully qualified class name; moving or renaming the class
      // without changing this string breaks the key.
      return "com.aldano.feature.auth.country.screen.CountryPickerViewModel";
    }
  }
}
