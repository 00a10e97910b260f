/*
 * Registers AccountViewModel with Hilt's view-model lookup: KeyModule, in the activity-retained
 * component, adds the class's fully qualified name to the KeySet-qualified string set, while
 * BindsModule, in the view-model component, declares no bindings.
 */
package com.aldano.feature.setting.account;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = AccountViewModel.class
)
public final class AccountViewModel_HiltModules {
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
      // The literal has to equal AccountViewModel's fully qualified class name, because Hilt
      // matches view-model classes against the key set by name.
      return "com.aldano.feature.setting.account.AccountViewModel";
    }
  }
}
