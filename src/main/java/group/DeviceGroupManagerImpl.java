package group;

import com.calverex.smart.device.group.IDeviceGroupManager;

/**
 * The device business layer's IDeviceGroupManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceGroupManagerImpl implements IDeviceGroupManager {
}
