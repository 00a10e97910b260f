// Stand-in for the IoT cloud SDK: one pairing run.
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    void start();

    void stop();

    void onDestroy();

    /** The networks the device of this pairing sees, asked while its pairing is paused at its Wi-Fi. */
    default void requestWifiList(IThingDataCallback<java.util.List<com.calverex.smart.sdk.bean.WiFiScanResult>> callback) {
        callback.onError("NOT_SUPPORT", "this pairing's device tells no Wi-Fi list");
    }
}
