package com.calverex.smart.device.info.sdk;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoCallback;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.IThingWifiBackup;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * A device's information from the SDK: its addresses and time zone from the device, the signal
 * from the network it is on.
 */
public class DeviceDetailInfoManager implements IDeviceDetailInfoManager {
    private IThingWifiBackup wifiBackup;
    private boolean destroyed;

    @Override
    public void getDeviceDetailInfo(String devId, IDeviceDetailInfoCallback callback) {
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(devId);
        if (deviceBean == null) {
            callback.onResult(null);
            return;
        }
        DeviceDetailInfo info = new DeviceDetailInfo();
        info.ip = deviceBean.getIp();
        info.mac = deviceBean.getMac();
        info.timezone = deviceBean.getTimezoneId();
        info.meta = deviceBean.getMeta();
        wifiBackup = ThingOSDevice.getWifiBackupManager(devId);
        if (wifiBackup == null) {
            callback.onResult(info);
            return;
        }
        wifiBackup.getCurrentWifiInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                if (destroyed) return;
                if (result != null) {
                    info.wifiSignal = result.signal;
                }
                callback.onResult(info);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (destroyed) return;
                callback.onResult(info);
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (wifiBackup != null) {
            wifiBackup.onDestroy();
        }
    }
}
