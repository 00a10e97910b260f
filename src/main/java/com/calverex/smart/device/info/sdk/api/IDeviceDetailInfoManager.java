package com.calverex.smart.device.info.sdk.api;

/**
 * Loads the information of a device (addresses, time zone, signal) for the device information
 * page.
 */
public interface IDeviceDetailInfoManager {
    void getDeviceDetailInfo(String devId, IDeviceDetailInfoCallback callback);

    void onDestroy();
}
