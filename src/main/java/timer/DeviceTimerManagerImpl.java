package timer;

import com.calverex.smart.device.timer.IDeviceTimerManager;

/**
 * The device business layer's IDeviceTimerManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceTimerManagerImpl implements IDeviceTimerManager {
}
