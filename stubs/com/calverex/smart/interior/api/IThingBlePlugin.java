// Stand-in for the IoT cloud SDK: the BLE plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleManager;

public interface IThingBlePlugin {
    IThingBleManager getThingBleManager();

    com.calverex.smart.android.ble.IThingBeaconManager getThingBeaconManager();
}
