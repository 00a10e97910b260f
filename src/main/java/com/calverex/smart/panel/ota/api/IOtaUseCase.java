package com.calverex.smart.panel.ota.api;

import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * The firmware use cases of a home: whether its devices have new versions, the devices that do,
 * the firmware cache of AP-direct devices, and the upgrade logic of one device.
 */
public interface IOtaUseCase {
    void checkDevsNewVersionInHome(String gid, IThingDataCallback<HomeUpgradeStatus> callback);

    void getDevListWithNewVersion(String gid, IThingDataCallback<UpgradeDevListBean> callback);

    ILocalConnectionOtaCache getLocalDevFirmwareCache();

    void setLocalConnectionFirmwareCache(ILocalConnectionOtaCache cache);

    IOtaLogicPlugin obtainOtaLogicPlugin(String devId);

    void onDestroy();
}
