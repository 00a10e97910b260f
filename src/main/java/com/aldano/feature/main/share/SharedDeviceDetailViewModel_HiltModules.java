/*
 * Hilt modules for SharedDeviceDetailViewModel. KeyModule adds the view model's fully qualified
 * class name to the Hilt view-model key set in the activity-retained component. BindsModule is
 * placed in the view-model component and holds no bindings.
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
    topLevelClass = SharedDeviceDetailViewModel.class
)
public final class SharedDeviceDetailViewModel_HiltModules {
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
      // Must stay equal to SharedDeviceDetailViewModel's package and class name, so moving or
      // renaming the class requires updating this literal.
      return "com.aldano.feature.main.share.SharedDeviceDetailViewModel";
    }
  }
}
