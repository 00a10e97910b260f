// Stand-in for the IoT cloud SDK: the Wi-Fi networks a reached Matter device can see.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.WiFiScanResult;

import java.util.List;

public interface IThingMatterAvailableWiFiListCallback {
    void onResult(List<WiFiScanResult> list);
}
