// Stand-in for the IoT cloud SDK: the answer to a device's Wi-Fi signal query.
package com.calverex.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signalValue);

    void onError(String code, String error);
}
