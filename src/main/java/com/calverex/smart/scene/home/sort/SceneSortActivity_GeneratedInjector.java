package com.calverex.smart.scene.home.sort;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneSortActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SceneSortActivity_GeneratedInjector {
  void injectSceneSortActivity(SceneSortActivity sceneSortActivity);
}
