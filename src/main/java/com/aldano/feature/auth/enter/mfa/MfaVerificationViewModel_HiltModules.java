/*
 * Registers MfaVerificationViewModel with Hilt. KeyModule, installed in the activity-retained
 * component, contributes the class's fully qualified name to the ViewModel key set. BindsModule is
 * installed in the view-model component.
 */
package com.aldano.feature.auth.enter.mfa;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = MfaVerificationViewModel.class
)
public final class MfaVerificationViewModel_HiltModules {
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
      // Has to match MfaVerificationViewModel's package-qualified class name, or the key no longer
      // matches the class.
      return "com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel";
    }
  }
}
