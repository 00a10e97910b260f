package com.calverex.smart.device.group;

/**
 * The device business layer's access to a device's detail data (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceDetailManager {
}
