/*
 * A process-wide LiveData that publishes whether system location is switched on, refreshed each
 * time the location providers change. The broadcast receiver is registered on the application
 * context only while there are active observers, and it is removed when the last one goes
 * inactive. Each matching broadcast reads the state through PermissionUtil and posts it to the
 * shared instance. No value exists until the first broadcast arrives.
 */
package com.calverex.smart.device.net.ui.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

@RequiresApi
class GpsLiveData : LiveData<Boolean>() {

    companion object {
        private const val TAG = "NetworkLiveData"

        @JvmStatic
        fun getInstance(): GpsLiveData = GpsLiveDataHolder.INSTANCE
    }

    private val logTag = "GpsLiveData"

    /**
     * The holder object is created on first access, and it gives the single instance that
     * getInstance returns and the nested receiver posts to.
     */
    object GpsLiveDataHolder {
        val INSTANCE = GpsLiveData()
    }

    private val gpsReceiver: GpsReceiver by lazy {
        GpsReceiver()
    }

    private val gpsFilter: IntentFilter  by lazy {
        IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
    }

    override fun onActive() {
        super.onActive()
        LogUtil.d(logTag, "onActive")
        ThingSdk.getApplication().registerReceiver(gpsReceiver, gpsFilter)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.d(logTag, "onInactive")
        ThingSdk.getApplication().unregisterReceiver(gpsReceiver)
    }

    class GpsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.d(TAG, "GpsReceiver::onReceive:[action=${intent?.action}]")
            if (LocationManager.PROVIDERS_CHANGED_ACTION == intent?.action) {
                val isLocation = PermissionUtil.checkSystemGPSLocation(context)
                getInstance().postValue(isLocation)
            }
        }
    }
}
