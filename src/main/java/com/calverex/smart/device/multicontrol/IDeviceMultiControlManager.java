package com.calverex.smart.device.multicontrol;

/**
 * The device business layer's access to multi-control of devices (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceMultiControlManager {
}
