/*
 * Reports whether location, Bluetooth and Wi-Fi are ready as HardwareModuleState values, and
 * classifies the current gateway list. Each obtain*State method first checks whether the module is
 * switched on. It then checks a second condition: location permission, BLE support or an active
 * Wi-Fi connection. Finally it sets a fixed moduleType on the chosen state. The Wi-Fi path also
 * looks up a cached password for the connected SSID through obtainWifiPwdFromCache.
 * obtainGatewayState reads the list from DataFetchManager and returns one of the GATEWAY_* codes.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.location.LocationManager
import android.text.TextUtils
import androidx.core.location.LocationManagerCompat
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext

object AutoScanActivatorHelper {

    @JvmStatic
    fun isLocationEnabled(): Boolean {
        val lm =
            MicroContext.getApplication().applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(lm)
    }

    @JvmStatic
    fun isBleEnabled(context: Context): Boolean {
        return BluetoothUtils.checkBLEEnabled(context)
    }

    @JvmStatic
    fun isWifiEnabled(): Boolean {
        return Wifi.isEnabled()
    }


    @JvmStatic
    fun obtainLocationState(context: Context): HardwareModuleState {
        // Order matters: if location is switched off, the result is Closed even when permission is
        // also missing. Unavailable(11) is returned only when location is on but the permission
        // check fails.
        val locationState = if (isLocationEnabled().not()) {
            HardwareModuleState.Closed
        } else if (PermissionUtil.checkLocationPermission(context).not()) {
            HardwareModuleState.Unavailable(11)
        } else {
            HardwareModuleState.Available()
        }
        // moduleType is set after the branch, so whichever state was chosen carries 100. The
        // Bluetooth state gets 101 and the Wi-Fi state gets 102.
        locationState.moduleType = 100
        return locationState

    }

    @JvmStatic
    fun obtainBluetoothState(context: Context): HardwareModuleState {
        val bluetoothState = if (isBleEnabled(context).not()) {
            HardwareModuleState.Closed
        } else if (PermissionUtil.isBleSupported(context).not()) {
            HardwareModuleState.Unavailable(11)
        } else {
            HardwareModuleState.Available()
        }
        bluetoothState.moduleType = 101
        return bluetoothState
    }

    @JvmStatic
    fun obtainWifiState(context: Context): HardwareModuleState {
        val wifiState = if (isWifiEnabled().not()) {
            HardwareModuleState.Closed
        } else if (NetUtil.isWifiConnected(context).not()) {
            logd("obtainWifiState --- !NetUtil.isWifiConnected(context)")
            HardwareModuleState.Unavailable(10)
        } else {
            logd("obtainWifiState --- Available")
            // Available(1) marks that a password is cached for the current SSID. An empty or
            // missing password gives a plain Available().
            val pwd = obtainWifiPwdFromCache(ssid = Wifi.getCurrentSsid())

            if (!TextUtils.isEmpty(pwd)) {
                HardwareModuleState.Available(1)
            } else {
                HardwareModuleState.Available()
            }
        }
        wifiState.moduleType = 102
        return wifiState
    }

    @JvmStatic
    fun obtainWifiPwdFromCache(ssid: String): String {
        // The auto-scan key is tried first, then the general Wi-Fi key. Both keys are built by
        // appending the SSID directly, and an empty string is returned when neither key holds a
        // value.
        var wifiPwd = ThingSecurityPreferenceGlobalUtil.getString(
            "THING_AUTOSCAN_WIFI_PASSWD" + ssid
        )
        if (TextUtils.isEmpty(wifiPwd)) {
            wifiPwd = ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD" + ssid)
        }
        return wifiPwd ?: ""
    }


    const val GATEWAY_NONE_AVAILABLE = 0x00

    const val GATEWAY_UNSELECTED_YET = 0x01

    const val GATEWAY_ALREADY_HAS_SELECTED = 0x02

    const val GATEWAY_ONLY_ONE_ONLINE = 0x03

    const val GATEWAY_ONLY_ONE_OFFLINE = 0x04


    @JvmStatic
    fun obtainGatewayState(curGateWayId: String?): Int {
        val gatewayList: List<DeviceGatewayBean>? = DataFetchManager.getCurrentGatewayList()
        // With one gateway and curGateWayId "g1", the result is ONLY_ONE_ONLINE or
        // ONLY_ONE_OFFLINE, depending on isOnline. One gateway with a null id gives
        // UNSELECTED_YET, and two gateways with "g1" give ALREADY_HAS_SELECTED. The id is only
        // checked for emptiness and is never matched against the list.
        return if (gatewayList.isNullOrEmpty()) {
            GATEWAY_NONE_AVAILABLE
        } else if (gatewayList.size == 1 && curGateWayId.isNullOrEmpty().not()) {
            if (gatewayList.first().isOnline) GATEWAY_ONLY_ONE_ONLINE else GATEWAY_ONLY_ONE_OFFLINE
        } else if (curGateWayId.isNullOrEmpty()) {
            GATEWAY_UNSELECTED_YET
        } else {
            GATEWAY_ALREADY_HAS_SELECTED
        }
    }
}
