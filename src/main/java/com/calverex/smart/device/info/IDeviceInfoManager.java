package com.calverex.smart.device.info;

/**
 * The device business layer's access to a device's information (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceInfoManager {
}
