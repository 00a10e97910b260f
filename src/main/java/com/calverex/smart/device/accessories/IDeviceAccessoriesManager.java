package com.calverex.smart.device.accessories;

/**
 * The device business layer's access to a device's accessories (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceAccessoriesManager {
}
