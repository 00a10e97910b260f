/*
 * Hilt modules for ProfileViewModel. KeyModule puts the view model's fully qualified name into the
 * Hilt view-model key set for the activity-retained component. BindsModule sits in the view-model
 * component and declares no bindings.
 */
package com.aldano.feature.main.profile;

import dagger.Module;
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
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal ProfileViewModel's package plus class name; a rename or move needs the same
      // change here.
      return "com.aldano.feature.main.profile.ProfileViewModel";
    }
  }
}
