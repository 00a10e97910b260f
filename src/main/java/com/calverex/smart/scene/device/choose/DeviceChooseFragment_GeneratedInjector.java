package com.calverex.smart.scene.device.choose;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceChooseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceChooseFragment_GeneratedInjector {
  void injectDeviceChooseFragment(DeviceChooseFragment deviceChooseFragment);
}
