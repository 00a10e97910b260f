package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.check;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * One kind of device that takes part in beacon fences.
 */
public interface ICheck {
    boolean isBeaconFenceDevice(DeviceBean deviceBean);
}
