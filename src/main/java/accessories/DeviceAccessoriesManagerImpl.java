package accessories;

import com.calverex.smart.device.accessories.IDeviceAccessoriesManager;

/**
 * The device business layer's IDeviceAccessoriesManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceAccessoriesManagerImpl implements IDeviceAccessoriesManager {
}
