package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceStructTypePropertyListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceStructTypePropertyListFragment_GeneratedInjector {
  void injectDeviceStructTypePropertyListFragment(DeviceStructTypePropertyListFragment deviceStructTypePropertyListFragment);
}
