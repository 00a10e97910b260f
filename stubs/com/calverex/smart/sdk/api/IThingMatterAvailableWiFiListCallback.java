// Stand-in for the IoT cloud SDK: the Wi-Fi networks a reached Matter device can see.
package com.calverex.smart.sdk.api;

import java.util.List;

public interface IThingMatterAvailableWiFiListCallback {
    void onResult(List<String> ssids);

    void onError(String code, String msg);
}
