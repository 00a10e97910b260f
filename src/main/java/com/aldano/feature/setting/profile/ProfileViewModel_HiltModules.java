/*
 * Registers ProfileViewModel with Hilt's view model lookup. KeyModule adds the view model's fully
 * qualified class name to the KeySet-qualified string set in the activity-retained component, and
 * BindsModule is an empty module installed in the ViewModel component.
 */
package com.aldano.feature.setting.profile;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = ProfileViewModel.class
)
public final class ProfileViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal ProfileViewModel's fully qualified name; being a literal, it does not follow a
      // rename or package move automatically.
      return "com.aldano.feature.setting.profile.ProfileViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {}
}
