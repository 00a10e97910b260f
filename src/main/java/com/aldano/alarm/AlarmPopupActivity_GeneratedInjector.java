/*
 * Hilt entry point on the activity component; its single method lets Hilt_AlarmPopupActivity cast
 * the component and fill an AlarmPopupActivity's injected fields.
 */
package com.aldano.alarm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AlarmPopupActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AlarmPopupActivity_GeneratedInjector {
  void injectAlarmPopupActivity(AlarmPopupActivity alarmPopupActivity);
}
