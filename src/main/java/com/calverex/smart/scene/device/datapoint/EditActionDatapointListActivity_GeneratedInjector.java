package com.calverex.smart.scene.device.datapoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditActionDatapointListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EditActionDatapointListActivity_GeneratedInjector {
  void injectEditActionDatapointListActivity(EditActionDatapointListActivity editActionDatapointListActivity);
}
