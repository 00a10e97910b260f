package com.calverex.smart.scene.record.exception;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExceptionDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ExceptionDetailActivity_GeneratedInjector {
  void injectExceptionDetailActivity(ExceptionDetailActivity exceptionDetailActivity);
}
