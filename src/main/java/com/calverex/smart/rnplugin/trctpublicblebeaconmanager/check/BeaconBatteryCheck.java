package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.check;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Battery beacon devices (a device of mesh type beacon).
 */
public class BeaconBatteryCheck implements ICheck {
    @Override
    public boolean isBeaconFenceDevice(DeviceBean deviceBean) {
        return deviceBean != null && deviceBean.isBeacon();
    }
}
