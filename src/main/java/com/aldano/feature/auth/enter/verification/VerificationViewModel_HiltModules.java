/*
 * Registers VerificationViewModel with Hilt's view model lookup. KeyModule, installed in the
 * activity-retained component, contributes a key string into the HiltViewModelMap key set, and the
 * empty BindsModule is installed in the view model component.
 */
package com.aldano.feature.auth.enter.verification;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = VerificationViewModel.class
)
public final class VerificationViewModel_HiltModules {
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
      // Equals the view model's fully qualified class name, which serves as its key.
      return "com.aldano.feature.auth.enter.verification.VerificationViewModel";
    }
  }
}
