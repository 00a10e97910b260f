/*
 * Hilt modules for RecipeManagementViewModel. KeyModule contributes the view model's fully
 * qualified class name to the Hilt view-model key set in the activity-retained component.
 * BindsModule, installed in the view-model component, declares no bindings.
 */
package com.aldano.feature.main.scene.management;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = RecipeManagementViewModel.class
)
public final class RecipeManagementViewModel_HiltModules {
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
      // Has to match RecipeManagementViewModel's package and simple name, including the
      // scene.management segments, if either changes.
      return "com.aldano.feature.main.scene.management.RecipeManagementViewModel";
    }
  }
}
