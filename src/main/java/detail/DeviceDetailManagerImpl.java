package detail;

import com.calverex.smart.device.group.IDeviceDetailManager;

/**
 * The device business layer's IDeviceDetailManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceDetailManagerImpl implements IDeviceDetailManager {
}
