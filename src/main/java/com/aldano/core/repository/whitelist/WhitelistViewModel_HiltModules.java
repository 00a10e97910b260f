/*
 * Holds the Hilt modules tied to WhitelistViewModel. One is an empty module installed in the
 * view-model component. The other is a key module in the activity-retained component that adds the
 * view model's class name to Hilt's view-model key set.
 */
package com.aldano.core.repository.whitelist;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

/**
 * Generated Hilt module for {@link WhitelistViewModel}.
 */
@OriginatingElement(
    topLevelClass = WhitelistViewModel.class
)
public final class WhitelistViewModel_HiltModules {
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
      // This string must equal WhitelistViewModel's fully qualified name. Moving or renaming the
      // class without updating it leaves the key out of step with the class.
      return "com.aldano.core.repository.whitelist.WhitelistViewModel";
    }
  }
}
