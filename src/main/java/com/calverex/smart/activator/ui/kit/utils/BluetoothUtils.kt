package com.calverex.smart.activator.ui.kit.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import com.calverex.smart.api.MicroContext

/**
 * The phone's Bluetooth as the pairing pages see it: whether it has BLE and whether it is on.
 */
object BluetoothUtils {

    private fun adapter(context: Context = MicroContext.getApplication()): BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /** Whether the phone has a Bluetooth radio. */
    @JvmStatic
    fun isSupportBluetooth(): Boolean = adapter() != null

    /** Whether the phone supports Bluetooth LE. */
    @JvmStatic
    fun isBleSupported(): Boolean =
        MicroContext.getApplication().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /** Whether the Bluetooth radio is on. */
    @JvmStatic
    fun isBluetoothEnabled(): Boolean = adapter()?.isEnabled == true

    /** Whether this context's Bluetooth radio is on. */
    @JvmStatic
    fun checkBLEEnabled(context: Context): Boolean = adapter(context)?.isEnabled == true
}
