package com.calverex.smart.device.edit;

/**
 * The device business layer's access to editing a device's name and icon (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceEditManager {
}
