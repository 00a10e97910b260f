package com.calverex.smart.device.common;

/**
 * The device business layer's access to common device queries (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceCommonManager {
}
