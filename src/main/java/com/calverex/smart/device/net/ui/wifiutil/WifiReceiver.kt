/*
 * Turns Wi-Fi system broadcasts into calls on a single OnReceiveBroadcastListener. onReceive
 * branches on the action. Adapter state maps to the enabling, enabled, disabling and disabled
 * callbacks, and network state maps to connected or disconnected. Supplicant changes go to
 * onWifiEnterNewState, and refreshed scan results go to onWifiScanResult. Only one listener is
 * held and a new one replaces it; with none set, broadcasts are still logged but go nowhere.
 * DefaultOnReceiveBroadcastListener supplies empty bodies, so a subclass overrides only what it
 * needs.
 */
package com.calverex.smart.device.net.ui.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import com.calverex.smart.android.common.utils.L

class WifiReceiver : BroadcastReceiver() {

    private var mListener: OnReceiveBroadcastListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
            // States other than the four listed, such as WIFI_STATE_UNKNOWN, match no branch and
            // are dropped.
            when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                WifiManager.WIFI_STATE_ENABLING -> {
                    L.d(TAG, "wifi enabling")
                    mListener?.onWifiEnabling()

                }

                WifiManager.WIFI_STATE_ENABLED -> {
                    L.d(TAG, "wifi enabled")
                    mListener?.onWifiEnabled()
                }

                WifiManager.WIFI_STATE_DISABLING -> {
                    L.d(TAG, "wifi disabling")
                    mListener?.onWifiDisabling()
                }
                WifiManager.WIFI_STATE_DISABLED -> {
                    L.d(TAG, "wifi disabled")
                    mListener?.onWifiDisabled()
                }
            }

        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
            val networkInfo: NetworkInfo? = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
            // Intermediate states such as CONNECTING, and a missing NetworkInfo, fall through both
            // checks without a callback.
            if (NetworkInfo.State.DISCONNECTED == networkInfo?.state) {
                L.d(TAG, "wifi disconnected")
                mListener?.onWifiDisConnected()

            } else if (NetworkInfo.State.CONNECTED == networkInfo?.state) {
                L.d(TAG, "wifi connected")
                mListener?.onWifiConnected()
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == intent.action) {
            val netNewState: SupplicantState? = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE)
            L.d(TAG, "netNewState: $netNewState")
            // A broadcast without the new-state extra is logged as null and not forwarded.
            netNewState?.let {
                mListener?.onWifiEnterNewState(it)
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent.action) {
            // Only scans that updated results are reported; if the extra is false or absent, the
            // broadcast is skipped.
            if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                mListener?.onWifiScanResult()
            }
        }
    }

    /**
     * Replaces any earlier listener; Wifi sets itself here during init.
     */
    fun setOnReceiveBroadcastListener(listener: OnReceiveBroadcastListener) {
        mListener = listener
    }

    interface OnReceiveBroadcastListener {
        fun onWifiEnabling()

        fun onWifiEnabled()

        fun onWifiDisabling()

        fun onWifiDisabled()

        fun onWifiScanResult()

        fun onWifiConnected()

        fun onWifiDisConnected()

        fun onWifiEnterNewState(newState: SupplicantState)
    }

    /**
     * An open base with no-op bodies. Wifi extends it and overrides only the connect, disconnect
     * and scan callbacks.
     */
    open class DefaultOnReceiveBroadcastListener : OnReceiveBroadcastListener {
        override fun onWifiEnabling() {

        }

        override fun onWifiEnabled() {

        }

        override fun onWifiDisabling() {

        }

        override fun onWifiDisabled() {

        }

        override fun onWifiScanResult() {

        }

        override fun onWifiConnected() {

        }

        override fun onWifiDisConnected() {

        }

        override fun onWifiEnterNewState(newState: SupplicantState) {

        }
    }

    companion object {
        const val TAG = "WifiReceiver"
    }
}
