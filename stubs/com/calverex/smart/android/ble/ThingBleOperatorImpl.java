// Stand-in for the IoT cloud SDK's Bluetooth adapter access: this machine has no Bluetooth radio,
// so the adapter is off, listeners hear of no change, system scans find nothing and no device is
// bonded.
package com.calverex.smart.android.ble;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.calverex.smart.android.ble.api.BluetoothStateChangedListener;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingBleOperatorImpl implements IThingBleOperator {
    public static final ThingBleOperatorImpl INSTANCE = new ThingBleOperatorImpl();
    private final List<BluetoothStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final List<PendingIntent> scans = new CopyOnWriteArrayList<>();

    private ThingBleOperatorImpl() {
    }

    @Override
    public void registerBluetoothStateListener(BluetoothStateChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void unregisterBluetoothStateListener(BluetoothStateChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isBluetoothOpened() {
        return false;
    }

    @Override
    public boolean isBluetoothOpen() {
        return false;
    }

    @Override
    public boolean isBleSupported() {
        return false;
    }

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        if (callbackIntent != null) scans.add(callbackIntent);
    }

    @Override
    public void stopScan(PendingIntent callbackIntent) {
        scans.remove(callbackIntent);
    }

    @Override
    public void removeBond(String mac, IResultCallback callback) {
        if (callback != null) callback.onError("DEVICE_NOT_BONDED", "no device " + mac + " is bonded on this machine");
    }
}
