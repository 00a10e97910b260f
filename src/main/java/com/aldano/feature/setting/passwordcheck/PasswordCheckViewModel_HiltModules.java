/*
 * Registers PasswordCheckViewModel with Hilt's view model lookup. KeyModule adds the view model's
 * fully qualified class name to a string set qualified by HiltViewModelMap.KeySet in the
 * activity-retained component. BindsModule is installed in the ViewModel component but declares no
 * bindings.
 */
package com.aldano.feature.setting.passwordcheck;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = PasswordCheckViewModel.class
)
public final class PasswordCheckViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // The key is a literal copy of the class's fully qualified name, so moving or renaming the
      // view model means editing this string as well.
      return "com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {}
}
