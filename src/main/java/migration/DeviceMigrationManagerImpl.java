package migration;

import com.calverex.smart.device.migration.IDeviceMigrationManager;

/**
 * The device business layer's IDeviceMigrationManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceMigrationManagerImpl implements IDeviceMigrationManager {
}
