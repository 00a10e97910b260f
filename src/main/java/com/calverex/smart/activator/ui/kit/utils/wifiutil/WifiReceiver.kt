/*
 * Translates system Wi-Fi broadcasts into calls on one optional listener. onReceive branches on
 * the intent action: Wi-Fi enable and disable state changes, network connect and disconnect,
 * supplicant state changes and scan results each map to listener methods, and any other action is
 * ignored. The listener sits in one field set through setOnReceiveBroadcastListener, and until it
 * is set, events are only logged. DefaultOnReceiveBroadcastListener gives empty bodies for every
 * callback, so a caller can extend it and override just the events it needs.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager

import com.calverex.smart.android.common.utils.L

class WifiReceiver : BroadcastReceiver() {

    /**
     * Single listener slot. A later call to the setter replaces the earlier listener, and while it
     * is null every callback is skipped by the safe calls.
     */
    private var mListener: OnReceiveBroadcastListener? = null


    override fun onReceive(context: Context, intent: Intent) {

        val action = intent.action;
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
            val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
            // Only the four listed states trigger callbacks, and any other value falls into the
            // empty else branch.
            when (wifiState) {
                WifiManager.WIFI_STATE_DISABLING -> {
                    L.d(TAG, "wifi disabling")
                    mListener?.onWifiDisabling()
                }
                WifiManager.WIFI_STATE_DISABLED -> {
                    L.d(TAG, "wifi disabled")
                    mListener?.onWifiDisabled()
                }
                WifiManager.WIFI_STATE_ENABLING -> {
                    L.d(TAG, "wifi enabling")
                    mListener?.onWifiEnabling()
                }
                WifiManager.WIFI_STATE_ENABLED -> {
                    L.d(TAG, "wifi enabled")
                    mListener?.onWifiEnabled()
                }
                else -> {}
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == action) {
            // A missing extra gives null, and null?.state matches neither state, so no callback
            // fires. Intermediate states such as CONNECTING are ignored in the same way.
            val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
            if (NetworkInfo.State.DISCONNECTED == networkInfo?.state) {
                L.d(TAG, "wifi disconnected")
                mListener?.onWifiDisConnected()
            } else if (NetworkInfo.State.CONNECTED == networkInfo?.state) {
                L.d(TAG, "wifi connected")
                mListener?.onWifiConnected()
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == action) {
            // The new state is logged even when null, but the listener only ever receives a
            // non-null value.
            val netNewState = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
            L.d(TAG, "netNewState: $netNewState")
            if (netNewState != null)
                mListener?.onWifiEnterNewState(netNewState)
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == action) {
            // A missing extra reads as false, so the callback fires only when the broadcast
            // reports that the results were updated.
            val results =
                intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            if (results) {
                mListener?.onWifiScanResult()
            }
        }
    }

    fun setOnReceiveBroadcastListener(listener: OnReceiveBroadcastListener) {
        mListener = listener
    }

    companion object {
        const val TAG = "WifiReceiver"
    }

    interface OnReceiveBroadcastListener {

        fun onWifiConnected()

        fun onWifiDisConnected()

        fun onWifiDisabling()

        fun onWifiDisabled()

        fun onWifiEnabling()

        fun onWifiEnabled()

        fun onWifiEnterNewState(newState: SupplicantState)

        fun onWifiScanResult()
    }

    /**
     * Open no-op implementation of every listener method, usable as a base class.
     */
    open class DefaultOnReceiveBroadcastListener : OnReceiveBroadcastListener {
        override fun onWifiConnected() {
        }

        override fun onWifiDisConnected() {
        }

        override fun onWifiDisabling() {
        }

        override fun onWifiDisabled() {
        }

        override fun onWifiEnabling() {
        }

        override fun onWifiEnabled() {
        }

        override fun onWifiEnterNewState(newState: SupplicantState) {
        }

        override fun onWifiScanResult() {
        }
    }
}
