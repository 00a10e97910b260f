package com.calverex.smart.device.timer;

/**
 * The device business layer's access to a device's timers (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceTimerManager {
}
