package com.calverex.smart.device.group;

/**
 * The device business layer's access to the groups a device can join (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceGroupManager {
}
