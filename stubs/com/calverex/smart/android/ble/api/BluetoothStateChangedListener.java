// Stand-in for the IoT cloud SDK: BluetoothStateChangedListener.
package com.calverex.smart.android.ble.api;

public interface BluetoothStateChangedListener {
    void onBluetoothStateChanged(boolean isOn);
}
