package com.calverex.smart.scene.condition.timer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TimerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TimerActivity_GeneratedInjector {
  void injectTimerActivity(TimerActivity timerActivity);
}
