// Stand-in for the IoT cloud SDK: the pairing plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingDeviceActivator;

public interface IThingDeviceActivatorPlugin {
    IThingDeviceActivator getActivatorInstance();

    /** The entry to BLE pairing and to giving a paired multi-mode device its Wi-Fi. */
    default com.calverex.smart.android.ble.ThingBleActivators getActivator() {
        return com.calverex.smart.android.ble.ThingBleActivators.INSTANCE;
    }
}
