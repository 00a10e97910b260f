// Stand-in for the IoT cloud SDK's OS-level device entry: devices of this machine's cloud.
package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class ThingOSDevice {
    private ThingOSDevice() {
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    public static com.calverex.smart.sdk.api.wifibackup.api.IThingWifiBackup getWifiBackupManager(String devId) {
        return com.calverex.smart.home.sdk.LocalWifiNetworks.get().backupManager(devId);
    }

    public static com.calverex.smart.sdk.api.wifibackup.api.IThingWifiSwitch getWifiSwitchManager(String devId) {
        return com.calverex.smart.home.sdk.LocalWifiNetworks.get().switchManager(devId);
    }

    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
