package com.calverex.smart.device.share;

/**
 * The device business layer's access to sharing a device (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceShareManager {
}
