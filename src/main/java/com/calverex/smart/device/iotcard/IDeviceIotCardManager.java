package com.calverex.smart.device.iotcard;

/**
 * The device business layer's access to a device's IoT (SIM) card (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceIotCardManager {
}
