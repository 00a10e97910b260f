/*
 * A singleton that tracks the connected Wi-Fi SSID and fans connection changes out to registered
 * callbacks. init must run first: it captures the application and the WifiManager that currentSSID
 * needs, and it makes this object the WifiReceiver listener. Adding the first callback registers
 * the receiver, and removing the last one unregisters it. A connect event sends onWifiChanged with
 * the cleaned SSID, then onWifiConnectSuccess only when that SSID equals a non-empty
 * mLastConnectWifi. A disconnect sends only onWifiChanged.
 */
package com.calverex.smart.device.net.ui.wifiutil

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.TextUtils
import com.calverex.smart.sdk.ThingSdk
import java.util.concurrent.CopyOnWriteArrayList

/**
 * wifi封装类
 *
 */
object Wifi : WifiReceiver.DefaultOnReceiveBroadcastListener() {

    private const val UNKNOWN_SSID = "<unknown ssid>"

    private var mApplication: Application? = null
    private val mReceiver = WifiReceiver()
    /**
     * Copy-on-write lets the dispatch loops walk a snapshot while callbacks are added or removed,
     * even from inside a callback.
     */
    private val mWifiCallbacks = CopyOnWriteArrayList<WifiCallback>()
    private lateinit var mWifiManager: WifiManager
    /**
     * Keeps registration paired: register once on the first add, and unregister only if the
     * receiver is registered.
     */
    private var hasRegisterRecevier = false

    const val EMPTY_SSID = ""
    /**
     * The SSID that connect-success is reported for. It starts as null and is reset to EMPTY_SSID
     * once reported.
     */
    private var mLastConnectWifi: String? = null

    private fun getApplication(): Application {
        return mApplication?:ThingSdk.getApplication()
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        getApplication().registerReceiver(mReceiver, filter)
        hasRegisterRecevier = true
    }

    private fun unRegisterReceiver() {
        getApplication().unregisterReceiver(mReceiver)
        hasRegisterRecevier = false
    }

    /**
     * Duplicates are not filtered, so a callback added twice gets every event twice, and one
     * remove drops only one copy.
     */
    fun addWifiCallback(wifiCallback: WifiCallback) {
        if (!hasRegisterRecevier) {
            registerReceiver()
        }
        mWifiCallbacks.add(wifiCallback)
    }

    /**
     * 获取当前连接的wifi的ssid
     */
    fun currentSSID(): String {
        // Needs init first because mWifiManager is lateinit. A null connection info, an empty SSID
        // or a handshake not in COMPLETED state all give EMPTY_SSID.
        mWifiManager.connectionInfo?.let {
            if (TextUtils.isEmpty(it.ssid)) {
                return EMPTY_SSID
            } else if (it.supplicantState != SupplicantState.COMPLETED) {
                return EMPTY_SSID
            } else {
                var ssid = it.ssid
                // ssid 是带引号的，去掉两侧引号
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    // For example, "Home" with quotes becomes Home, and an unquoted name is left
                    // as is.
                    ssid = ssid.replace("^\"|\"$".toRegex(), "")
                }
                //部分手机这里返回的是 unknown ssid
                if (UNKNOWN_SSID.equals(ssid, true)) {
                    return EMPTY_SSID
                }

                return ssid
            }
        }
        return EMPTY_SSID
    }

    /**
     * 获取当前 ssid，不处理权限等操作，直接从系统 WifiManager 读取。
     */
    fun getCurrentSsid(): String {
        // Uses the same cleanup as currentSSID but fetches WifiManager itself, so it does not
        // depend on init.
        ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE)?.let {
            (it as WifiManager).connectionInfo?.apply {
                if (TextUtils.isEmpty(ssid)) {
                    return EMPTY_SSID
                } else if (supplicantState != SupplicantState.COMPLETED) {
                    return EMPTY_SSID
                } else {
                    var ssid = ssid
                    // ssid 是带引号的，去掉两侧引号
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.replace("^\"|\"$".toRegex(), "")
                    }
                    // 部分手机这里返回的是 unknown ssid
                    if (UNKNOWN_SSID.equals(ssid, true)) {
                        return EMPTY_SSID
                    } else {
                        return ssid
                    }
                }
            }
        }
        return EMPTY_SSID
    }


    fun init(application: Application){
        // Only the first call takes effect; later calls are ignored.
        if (mApplication == null) {
            mApplication = application
            mWifiManager =
                getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            mReceiver.setOnReceiveBroadcastListener(this)
        }
    }

    fun isEnabled(): Boolean {
        return ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE)?.let {
            (it as WifiManager).isWifiEnabled
        }!!
    }

    private fun dispatchWifiChanged() {
        for (netListener in mWifiCallbacks) {
            netListener.onWifiChanged(currentSSID())
        }
    }

    private fun dispatchWifiConnectSuccess() {
        val currentWifi = currentSSID()
        // Example: with mLastConnectWifi = Home and current SSID Home, every callback receives
        // Home and the field is reset. An empty or different SSID dispatches nothing.
        if (currentWifi == mLastConnectWifi && mLastConnectWifi != EMPTY_SSID) {
            for (netListener in mWifiCallbacks) {
                netListener.onWifiConnectSuccess(checkNotNull(mLastConnectWifi))
            }
            mLastConnectWifi = EMPTY_SSID
        }
    }

    fun openWifiSetting() = getApplication().let {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Opens settings only when some activity resolves the intent. NEW_TASK is required because
        // it is started from an application context.
        if (intent.resolveActivity(it.packageManager) != null) {
            it.startActivity(intent)
        }
    }

    override fun onWifiConnected() {
        dispatchWifiChanged()
        dispatchWifiConnectSuccess()
    }

    override fun onWifiDisConnected() {
        dispatchWifiChanged()
    }


    override fun onWifiScanResult() {
    }


    fun removeWifiCallback(wifiCallback: WifiCallback) {
        mWifiCallbacks.remove(wifiCallback)
        // Unregisters only once the list is empty and the receiver is still registered, mirroring
        // the lazy registration in addWifiCallback.
        if (mWifiCallbacks.isEmpty() && hasRegisterRecevier) {
            unRegisterReceiver()
        }
    }

    interface WifiCallback {
        fun onWifiChanged(ssid: String) {

        }

        fun onWifiConnectSuccess(ssid: String) {

        }

        fun onWifiConnectFail(ssid: String) {

        }
    }
}
