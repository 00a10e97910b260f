package com.calverex.smart.camera.devicecontrol.ota;

import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;

import java.util.List;

/**
 * A camera's firmware: the upgrade check, its result and the upgrade's progress.
 */
public interface IIPCOTAManager {
    void checkFirmwareVersionUpdate();

    List<CameraUpgradeInfoBean> getAllUpGradeInfo();

    int getFirewareUpgradePercent();

    CameraUpgradeInfoBean getUpGradeInfo();

    void onDestroy();

    void requestFirmwareUpgrade();
}
