/*
 * Exposes KeyModule.provide() as a Factory<String> so the injector can supply the
 * DeviceManagementViewModel key-set entry. get() delegates to the static provide(), which throws
 * if the module returns null.
 */
package com.aldano.feature.main.device;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeviceManagementViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * One shared, stateless instance, created when InstanceHolder is first loaded.
     */
    public static final DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
