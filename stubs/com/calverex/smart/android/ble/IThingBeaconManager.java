// Stand-in for the IoT cloud SDK: the BLE beacon manager.
package com.calverex.smart.android.ble;

public interface IThingBeaconManager {
    boolean isBeaconSupported();

    void startScanBeacon(java.util.List<String> devIds);

    void stopScanBeacon(java.util.List<String> devIds);
}
