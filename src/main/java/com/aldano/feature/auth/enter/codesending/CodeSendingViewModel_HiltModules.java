/*
 * Registers CodeSendingViewModel with Hilt. KeyModule is installed in the activity-retained
 * component and contributes the view model's fully qualified class name to the ViewModel key set.
 * BindsModule is installed in the view-model component.
 */
package com.aldano.feature.auth.enter.codesending;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = CodeSendingViewModel.class
)
public final class CodeSendingViewModel_HiltModules {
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
      // Has to stay equal to CodeSendingViewModel's package-qualified name, or the key no longer
      // matches the class.
      return "com.aldano.feature.auth.enter.codesending.CodeSendingViewModel";
    }
  }
}
