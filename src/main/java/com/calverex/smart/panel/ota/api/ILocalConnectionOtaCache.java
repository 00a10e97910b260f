package com.calverex.smart.panel.ota.api;

import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;

/**
 * The firmware known of devices reached over the local network only (AP-direct devices).
 */
public interface ILocalConnectionOtaCache {
    FirmwareUpgradeInfoBean getFirmwareInfo(String devId);

    void setFirmwareInfo(String devId, FirmwareUpgradeInfoBean info);

    void saveCurrentVersion(String devId, String currentVersion, int type);
}
