// Stand-in for the IoT cloud SDK: the phone's Bluetooth adapter (state, system scans, bonds).
package com.calverex.smart.android.ble;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.calverex.smart.android.ble.api.BluetoothStateChangedListener;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IThingBleOperator {
    void registerBluetoothStateListener(BluetoothStateChangedListener listener);

    void unregisterBluetoothStateListener(BluetoothStateChangedListener listener);

    boolean isBluetoothOpened();

    boolean isBluetoothOpen();

    boolean isBleSupported();

    void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent);

    void stopScan(PendingIntent callbackIntent);

    void removeBond(String mac, IResultCallback callback);
}
