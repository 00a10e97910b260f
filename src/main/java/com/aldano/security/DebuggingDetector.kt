/*
 * Reads device state for debugging detection and reduces it to one signal. The ADB flags come from
 * Settings.Global, the USB connection comes from sticky broadcast intents, and detectSignal
 * combines the three booleans. The reads catch exceptions instead of throwing them.
 */
package com.aldano.security

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.provider.Settings

object DebuggingDetector {

    private fun isUsbPowered(context: Context): Boolean = runCatching {
        // A null receiver registers nothing and only returns the last sticky battery intent.
        // EXTRA_PLUGGED is a bitmask, so USB is tested with a bitwise and.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val plugged = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        (plugged and BatteryManager.BATTERY_PLUGGED_USB) != 0
    }.getOrDefault(false)

    fun isUsbConnected(context: Context): Boolean {
        val intent = runCatching {
            context.registerReceiver(null, IntentFilter("android.hardware.usb.action.USB_STATE"))
        }.getOrElse { null }
        // Falls back to USB power only when no USB_STATE intent is returned. If the intent exists
        // but has no connected extra, the result is false.
        return intent?.getBooleanExtra("connected", false) ?: isUsbPowered(context)
    }

    fun isAdbEnabled(resolver: ContentResolver): Boolean =
        readGlobalFlag(resolver, "adb_enabled")

    fun isAdbWifiEnabled(resolver: ContentResolver): Boolean =
        readGlobalFlag(resolver, "adb_wifi_enabled")

    private fun readGlobalFlag(resolver: ContentResolver, key: String): Boolean =
        runCatching { Settings.Global.getInt(resolver, key, 0) == 1 }.getOrDefault(false)

    fun detectSignal(
        usbDebuggingEnabled: Boolean,
        usbConnected: Boolean,
        wirelessDebuggingEnabled: Boolean,
    ): DebuggingSignal? = when {
        // USB needs both debugging and a connection and is checked first. With USB debugging on
        // but unplugged and wireless on, the result is WIRELESS; with all three true, it is USB.
        usbDebuggingEnabled && usbConnected -> DebuggingSignal.USB
        wirelessDebuggingEnabled -> DebuggingSignal.WIRELESS
        else -> null
    }
}
