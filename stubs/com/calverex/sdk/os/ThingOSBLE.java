// Stand-in for the IoT cloud SDK's OS-level BLE entry: the BLE manager and the adapter.
package com.calverex.sdk.os;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class ThingOSBLE {
    private ThingOSBLE() {
    }

    public static IThingBleManager manager() {
        return ThingHomeSdk.getBleManager();
    }

    public static IThingBleOperator operator() {
        return ThingHomeSdk.getBleOperator();
    }
}
