/*
 * Opens the timer screen for a single device or a device group and picks which alarm mode
 * TimerManager should use. Both public entries go through gotoTimer: the device entry passes group
 * id 0 and the group entry passes an empty device id.
 */
package com.calverex.smart.timer.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.timing.api.AbsDeviceTimerService;
import com.calverex.smart.timer.ui.manager.TimerManager;
import com.calverex.smart.timer.ui.util.TimerType;
import com.calverex.smart.timer.ui.util.TimerUtils;

/**
 * 设备定时入口
 */
@ThingService("com.calverex.smart.timing.api.AbsDeviceTimerService")
public class DeviceTimerService extends AbsDeviceTimerService {

    /**
     * BLE timer support is checked first and overrides the timer type. Types 1 and 2 select the
     * mesh alarm, and any other type selects the new alarm.
     */
    private void gotoTimer(Context context, String deviceId, Long groupId, String title, String deviceName, int delayTime, String color) {

        int deviceColor = 0;
        // A null or empty colour leaves 0. Otherwise Color.parseColor turns a string such as
        // #FF0000 into 0xFFFF0000 and throws on malformed input.
        if (!TextUtils.isEmpty(color)) {
            deviceColor = Color.parseColor(color);
        }
        TimerManager timerManager = new TimerManager(context, deviceId, groupId);
        boolean isBleTimer = TimerUtils.Companion.isSupportBleTimer(deviceId);
        int type = TimerType.getTimerType(groupId, deviceId);
        if (isBleTimer) {
            timerManager.gotoTimer(title, deviceName, delayTime, deviceColor, TimerManager.BLE_ALARM);
        } else if (2 == type || 1 == type) {
            timerManager.gotoTimer(title, deviceName, delayTime, deviceColor, TimerManager.MESH_ALARM);
        } else {
            timerManager.gotoTimer(title, deviceName, delayTime, deviceColor, TimerManager.NEW_ALARM);
        }
    }

    @Override
    public void gotoDeviceTimer(Context context, String deviceId, String title, String deviceName, int delayTime, String color) {
        gotoTimer(context, deviceId, 0L, title, deviceName, delayTime, color);
    }

    @Override
    public void gotoGroupTimer(Context context, Long groupId, String title, String deviceName, int delayTime, String color) {
        gotoTimer(context, "", groupId, title, deviceName, delayTime, color);
    }
}
