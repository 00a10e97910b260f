// Stand-in for the IoT cloud SDK: a Wi-Fi group's operations.
package com.calverex.smart.sdk.api;

public interface IThingWifiGroup {
    void onDestroy();
}
