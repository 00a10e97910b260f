package iotcard;

import com.calverex.smart.device.iotcard.IDeviceIotCardManager;

/**
 * The device business layer's IDeviceIotCardManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceIotCardManagerImpl implements IDeviceIotCardManager {
}
