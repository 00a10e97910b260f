// Stand-in for the IoT SDK's BLE layer: told of each advertisement a scan hears.
package com.calverex.smart.android.ble.api;

public interface BleScanResponse {
    void onResult(ScanDeviceBean bean);
}
