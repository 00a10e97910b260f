/*
 * Hilt modules for SharedMemberNameEditViewModel. KeyModule puts the view model's fully qualified
 * class name into the Hilt view-model key set for the activity-retained component. BindsModule
 * sits in the view-model component with no bindings.
 */
package com.aldano.feature.main.share;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = SharedMemberNameEditViewModel.class
)
public final class SharedMemberNameEditViewModel_HiltModules {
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
      // Must equal SharedMemberNameEditViewModel's package and class name; any rename or package
      // move must be mirrored in this literal.
      return "com.aldano.feature.main.share.SharedMemberNameEditViewModel";
    }
  }
}
