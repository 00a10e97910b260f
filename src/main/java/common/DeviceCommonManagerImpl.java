package common;

import com.calverex.smart.device.common.IDeviceCommonManager;

/**
 * The device business layer's IDeviceCommonManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceCommonManagerImpl implements IDeviceCommonManager {
}
