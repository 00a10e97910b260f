package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import com.calverex.smart.api.MicroContext

/**
 * The phone's Wi-Fi as the pairing pages see it: whether it is on, the network it is joined to and
 * whether that network asks for a password.
 */
object Wifi {

    private const val UNKNOWN_SSID = "<unknown ssid>"
    private const val PASSWORD_MIN_LENGTH = 8

    private var wifiManager: WifiManager? = null

    private fun manager(): WifiManager? {
        if (wifiManager == null) {
            wifiManager = MicroContext.getApplication().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as? WifiManager
        }
        return wifiManager
    }

    /** Looks up the phone's Wi-Fi service. */
    fun init() {
        manager()
    }

    /** Whether Wi-Fi is switched on. */
    @JvmStatic
    fun isEnabled(): Boolean = manager()?.isWifiEnabled == true

    /** The name of the network the phone is joined to; empty when none. */
    val currentSsid: String
        get() {
            val ssid = manager()?.connectionInfo?.ssid ?: return ""
            if (ssid == UNKNOWN_SSID) return ""
            return ssid.removeSurrounding("\"")
        }

    @JvmName("currentSsidOf")
    fun getCurrentSsid(): String = currentSsid

    @JvmStatic
    fun currentSSID(): String = currentSsid

    /** Whether the joined network asks for a password (true when the phone cannot tell). */
    @JvmStatic
    fun needPassword(): Boolean {
        val ssid = currentSsid
        val result = manager()?.scanResults?.firstOrNull { it.SSID == ssid } ?: return true
        val caps = result.capabilities ?: return true
        return caps.contains("WPA") || caps.contains("WEP") || caps.contains("SAE") || caps.contains("PSK")
    }

    /** The shortest Wi-Fi password a router accepts (WPA). */
    @JvmStatic
    fun getPasswordMinLength(): Int = PASSWORD_MIN_LENGTH

    /** Opens the system's Wi-Fi settings. */
    @JvmStatic
    fun openWifiSetting() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MicroContext.getApplication().startActivity(intent)
    }
}
