// Stand-in for the IoT cloud SDK's Wi-Fi switch manager of one device (LocalWifiNetworks).
package com.calverex.smart.sdk.api.wifibackup.api;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

public interface IThingWifiSwitch {
    void switchToBackupWifi(String hash, IThingDataCallback<SwitchWifiResultBean> callback);

    void switchToNewWifi(String ssid, String pwd, IThingDataCallback<SwitchWifiResultBean> callback);

    void onDestroy();
}
