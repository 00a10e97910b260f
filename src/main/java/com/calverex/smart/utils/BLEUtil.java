package com.calverex.smart.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

/**
 * Whether the phone's Bluetooth is on, and the system request to turn it on.
 */
public final class BLEUtil {
    private BLEUtil() {
    }

    private static BluetoothAdapter adapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public static boolean checkBLEEnabled(Context context) {
        BluetoothAdapter adapter = adapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to turn Bluetooth on when it is off; true when it is already on. */
    public static boolean checkBLEEnabled(Activity activity, int requestCode) {
        if (checkBLEEnabled(activity)) return true;
        if (adapter(activity) != null) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
        return false;
    }
}
