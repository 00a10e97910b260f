package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.wifi.WifiManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.net.ui.wifiutil.Wifi as PhoneWifi

/**
 * The phone's Wi-Fi as the pairing pages see it: whether it is on, the network it is joined to and
 * whether that network asks for a password. The phone's Wi-Fi state is read through the device
 * module's [PhoneWifi].
 */
object Wifi {

    private const val PASSWORD_MIN_LENGTH = 8

    private fun manager(): WifiManager? =
        MicroContext.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    /** Looks up the phone's Wi-Fi service. */
    fun init() {
        PhoneWifi.init(MicroContext.getApplication())
    }

    /** Whether Wi-Fi is switched on. */
    @JvmStatic
    fun isEnabled(): Boolean = PhoneWifi.isEnabled()

    /** The name of the network the phone is joined to; empty when none. */
    val currentSsid: String
        get() = PhoneWifi.getCurrentSsid()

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
        PhoneWifi.openWifiSetting()
    }
}
