package com.calverex.smart.scene.condition.position;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChooseCityActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ChooseCityActivity_GeneratedInjector {
  void injectChooseCityActivity(ChooseCityActivity chooseCityActivity);
}
