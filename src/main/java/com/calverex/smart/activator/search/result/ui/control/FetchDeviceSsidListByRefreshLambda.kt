/*
 * Converts the Wi-Fi networks reported for a device into WiFiScanResult entries and delivers them,
 * in the same order, to a WifiRequestCallback.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.sdk.bean.WiFiScanResult

internal class FetchDeviceSsidListByRefreshLambda(private val callback: WifiRequestCallback) :
    (List<ThingActiveWifiInfoBean>) -> Unit {
    override fun invoke(it: List<ThingActiveWifiInfoBean>) {
        "fetchDeviceSsidListByRefresh update $it".i()
        val scanResultList = mutableListOf<WiFiScanResult>()
        it.forEach {
            // The ssid fills both name fields of each result; the security type and signal
            // strength are copied across unchanged.
            scanResultList.add(
                WiFiScanResult(
                    it.sec,
                    it.ssid,
                    it.ssid,
                    1,
                    1,
                    it.rssi
                )
            )
        }
        callback.onRequestCallback(scanResultList.toMutableList())
    }
}
