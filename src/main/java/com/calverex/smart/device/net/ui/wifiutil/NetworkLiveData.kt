/*
 * A process-wide LiveData that holds a connectivity code. It is 1 when a network becomes
 * available, 0 when one is lost, and 2 whenever a network's capabilities change. A callback is
 * registered with ConnectivityManager in onActive and unregistered in onInactive, so events are
 * received only while someone observes. The nested callback holds no reference to the LiveData and
 * reaches it through getInstance.
 */
package com.calverex.smart.device.net.ui.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

@RequiresApi
class NetworkLiveData : LiveData<Int>() {

    companion object {
        private const val TAG = "NetworkLiveData"

        @JvmStatic
        fun getInstance(): NetworkLiveData = NetworkLiveDataHolder.INSTANCE
    }

    object NetworkLiveDataHolder {
        val INSTANCE = NetworkLiveData()
    }

    private var networkCallback: ConnectivityManager.NetworkCallback = NetworkCallbackImpl()
    /**
     * Built with no extra criteria, so the callback is not limited to Wi-Fi or cellular; it
     * follows the builder's default capabilities.
     */
    private var request: NetworkRequest = NetworkRequest.Builder().build()
    /**
     * Resolved once, when the singleton is first built, from the application held by ThingSdk.
     */
    private var manager = ThingSdk.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun onActive() {
        super.onActive()
        LogUtil.d(TAG, "onActive")
        manager.registerNetworkCallback(request, networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.d(TAG, "onInactive")
        manager.unregisterNetworkCallback(networkCallback)
    }

    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        /**
         * 网络可用的回调
         */
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogUtil.d(TAG, "NetworkCallbackImpl::onAvailable")
            getInstance().postValue(1)
        }

        /**
         * 网络丢失的回调
         */
        override fun onLost(network: Network) {
            super.onLost(network)
            LogUtil.d(TAG, "NetworkCallbackImpl::onLost")
            getInstance().postValue(0)
        }

        /**
         * 当建立网络连接时，回调连接的属性
         */
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            LogUtil.d(TAG, "NetworkCallbackImpl::onCapabilitiesChanged=$network,is24G=${NetworkUtils.is24G()},is5G=${NetworkUtils.is5G()}}")
            // Posted on every capability change, including repeats for the same network. postValue
            // keeps only the latest value until the main thread dispatches it, so a quick 1
            // followed by 2 can reach observers as just 2. The transport checks below only log.
            getInstance().postValue(2)
            // 判断网络服务类型
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil.d(TAG, "NetworkCallbackImpl::WIFI connect")
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtil.d(TAG, "NetworkCallbackImpl::4g connect")
            }
        }
    }
}
