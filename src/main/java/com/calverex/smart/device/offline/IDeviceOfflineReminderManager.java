package com.calverex.smart.device.offline;

/**
 * The device business layer's access to a device's offline reminder (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceOfflineReminderManager {
}
