package multicontrol;

import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;

/**
 * The device business layer's IDeviceMultiControlManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceMultiControlManagerImpl implements IDeviceMultiControlManager {
}
