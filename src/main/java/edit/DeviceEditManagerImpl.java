package edit;

import com.calverex.smart.device.edit.IDeviceEditManager;

/**
 * The device business layer's IDeviceEditManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceEditManagerImpl implements IDeviceEditManager {
}
