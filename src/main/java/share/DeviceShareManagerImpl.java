package share;

import com.calverex.smart.device.share.IDeviceShareManager;

/**
 * The device business layer's IDeviceShareManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceShareManagerImpl implements IDeviceShareManager {
}
