package com.calverex.smart.device.info.sdk.api;

import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;

/**
 * Receives a device's information; null when the device is unknown.
 */
public interface IDeviceDetailInfoCallback {
    void onResult(DeviceDetailInfo deviceDetailInfo);
}
