/*
 * Supplies the String key that places DeviceChooseViewModel in the view-model key set named by the
 * qualifier. Both get() and provide() delegate to KeyModule.provide().
 */
package com.calverex.smart.scene.device.choose;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One stateless instance serves every create() call, and the holder class delays building it
    // until it is first used.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException rather than passing on a null key from the module method.
    return Preconditions.checkNotNullFromProvides(DeviceChooseViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    private static final DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
