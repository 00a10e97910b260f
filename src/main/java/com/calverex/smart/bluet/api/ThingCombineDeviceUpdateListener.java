package com.calverex.smart.bluet.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/** Device changes of the combined Bluetooth business. */
public interface ThingCombineDeviceUpdateListener {
    void onDeviceAdd(DeviceBean device);

    void onDeviceDelete(String devId);

    void onFamilyDeviceListUpdate(long relationId, List<DeviceBean> aliveDeviceList);
}
