package com.calverex.smart.activator.ui.kit.monitor

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the phone's location, Bluetooth and Wi-Fi switches while a pairing page is open and
 * tells the registered listeners each module's new state.
 */
object HardwareModuleStateManager {

    private val listeners = CopyOnWriteArrayList<HardwareModuleStateListener>()
    private var appContext: Context? = null
    private var starts = 0

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = when (intent.action) {
                LocationManager.PROVIDERS_CHANGED_ACTION -> AutoScanActivatorHelper.obtainLocationState(context)
                BluetoothAdapter.ACTION_STATE_CHANGED -> AutoScanActivatorHelper.obtainBluetoothState(context)
                WifiManager.WIFI_STATE_CHANGED_ACTION,
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> AutoScanActivatorHelper.obtainWifiState(context)
                else -> return
            }
            notifyState(state)
        }
    }

    /** Starts watching; each start is paired with one [onDestroy]. */
    @JvmStatic
    fun initializeAndStart(context: Context) {
        starts++
        if (appContext != null) return
        val app = context.applicationContext
        appContext = app
        val filter = IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        }
        app.registerReceiver(receiver, filter)
    }

    @JvmStatic
    fun registerModuleStateCallback(listener: HardwareModuleStateListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun unregisterModuleStateCallback(listener: HardwareModuleStateListener) {
        listeners.remove(listener)
    }

    /** Tells every listener a module's state. */
    @JvmStatic
    fun notifyState(state: HardwareModuleState) {
        listeners.forEach { it.onHardwareModuleStateChanged(state) }
    }

    /** Stops watching once the last page that started it is gone. */
    @JvmStatic
    fun onDestroy() {
        if (starts > 0) starts--
        if (starts > 0) return
        appContext?.let {
            try {
                it.unregisterReceiver(receiver)
            } catch (ignored: IllegalArgumentException) {
            }
        }
        appContext = null
    }
}
