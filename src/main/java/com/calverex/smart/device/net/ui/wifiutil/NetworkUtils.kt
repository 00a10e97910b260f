package com.calverex.smart.device.net.ui.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.calverex.smart.sdk.ThingSdk

/** The phone's Wi-Fi: whether it is on and which band it is connected on. */
object NetworkUtils {

    private fun wifiManager(): WifiManager? =
        ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    fun isEnabled(): Boolean = wifiManager()?.isWifiEnabled == true

    private fun frequency(): Int = wifiManager()?.connectionInfo?.frequency ?: -1

    fun is24G(): Boolean = frequency() in 2400..2500

    fun is5G(): Boolean = frequency() in 4900..5900

    /** Whether the phone's current network is a Wi-Fi it has joined. */
    fun hasConnectedWifi(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
