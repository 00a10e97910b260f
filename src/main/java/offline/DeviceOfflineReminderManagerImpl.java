package offline;

import com.calverex.smart.device.offline.IDeviceOfflineReminderManager;

/**
 * The device business layer's IDeviceOfflineReminderManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceOfflineReminderManagerImpl implements IDeviceOfflineReminderManager {
}
