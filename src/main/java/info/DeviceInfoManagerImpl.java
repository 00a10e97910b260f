package info;

import com.calverex.smart.device.info.IDeviceInfoManager;

/**
 * The device business layer's IDeviceInfoManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceInfoManagerImpl implements IDeviceInfoManager {
}
