/*
 * Registers LoginViewModel with Hilt. KeyModule, installed in the activity-retained component,
 * adds the view model's fully qualified class name to the ViewModel key set. BindsModule is
 * installed in the view-model component.
 */
package com.aldano.feature.auth.enter.login;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = LoginViewModel.class
)
public final class LoginViewModel_HiltModules {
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
      // Must equal LoginViewModel's fully qualified name; a rename or package move needs this
      // string changed too.
      return "com.aldano.feature.auth.enter.login.LoginViewModel";
    }
  }
}
