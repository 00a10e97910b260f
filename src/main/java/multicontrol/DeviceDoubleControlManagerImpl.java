package multicontrol;

import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;

/**
 * The device business layer's IDeviceDoubleControlManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceDoubleControlManagerImpl implements IDeviceDoubleControlManager {
}
