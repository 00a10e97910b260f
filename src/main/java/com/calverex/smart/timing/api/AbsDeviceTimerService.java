package com.calverex.smart.timing.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * Opens the timer list of a device or of a group, found in the service registry.
 */
public abstract class AbsDeviceTimerService extends MicroService {
    public abstract void gotoDeviceTimer(Context context, String deviceId, String title, String deviceName, int delayTime, String color);

    public abstract void gotoGroupTimer(Context context, Long groupId, String title, String deviceName, int delayTime, String color);
}
