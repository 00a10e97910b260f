package com.calverex.smart.device.edit;

import com.calverex.smart.android.network.Business;

/**
 * The device business layer's access to editing a device's name and icon (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceEditManager {
    /** Sets device devId's name and its icon (a stored file's cloud key or a product icon's path). */
    void uploadDeviceNameAndIcon(String devId, String devName, String icon, Business.ResultListener<String> listener);

    /** Sets group groupId's icon. */
    void uploadGroupIcon(long groupId, String icon, Business.ResultListener<String> listener);

    /** Puts device devId back on its product's icon; answers that icon's url. */
    void resetDeviceIcon(String devId, Business.ResultListener<String> listener);

    /** Whether device devId shows its product's icon. */
    void isDefaultIcon(String devId, Business.ResultListener<Boolean> listener);
}
