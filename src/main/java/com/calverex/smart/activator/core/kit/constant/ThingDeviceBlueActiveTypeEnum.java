package com.calverex.smart.activator.core.kit.constant;

import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.ScanDeviceBean;

/**
 * What kind of BLE device a scan found, from its advertised config type.
 */
public enum ThingDeviceBlueActiveTypeEnum {
    SINGLE_BLE,
    BLE_WIFI,
    SIGMESH_SUB;

    public static ThingDeviceBlueActiveTypeEnum of(ScanDeviceBean bean) {
        return BleConfigType.CONFIG_TYPE_WIFI.getType().equals(bean.getConfigType()) ? BLE_WIFI : SINGLE_BLE;
    }
}
