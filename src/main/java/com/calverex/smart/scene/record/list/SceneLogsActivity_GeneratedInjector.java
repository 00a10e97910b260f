package com.calverex.smart.scene.record.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneLogsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SceneLogsActivity_GeneratedInjector {
  void injectSceneLogsActivity(SceneLogsActivity sceneLogsActivity);
}
