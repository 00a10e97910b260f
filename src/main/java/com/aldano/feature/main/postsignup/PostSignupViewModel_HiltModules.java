/*
 * Hilt modules for PostSignupViewModel. KeyModule adds the view model's fully qualified class name
 * to the Hilt view-model key set in the activity-retained component. BindsModule is installed in
 * the view-model component and declares no bindings.
 */
package com.aldano.feature.main.postsignup;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = PostSignupViewModel.class
)
public final class PostSignupViewModel_HiltModules {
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
      // Must match the view model's package and class name exactly, so it has to change if the
      // class is moved or renamed.
      return "com.aldano.feature.main.postsignup.PostSignupViewModel";
    }
  }
}
