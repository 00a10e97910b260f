package com.calverex.smart.scene.device.datapoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ActionDeviceLoadingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ActionDeviceLoadingFragment_GeneratedInjector {
  void injectActionDeviceLoadingFragment(ActionDeviceLoadingFragment actionDeviceLoadingFragment);
}
