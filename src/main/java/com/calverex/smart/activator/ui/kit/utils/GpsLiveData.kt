/*
 * A single shared LiveData that reports whether system GPS location is on. It listens for location
 * provider change broadcasts only while it has active observers. The receiver is registered on the
 * application context in onActive and removed in onInactive, so these calls always come in pairs.
 * In this code, a value is set only when such a broadcast arrives.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

/**
 * GPS 状态监听
 */
@RequiresApi
object GpsLiveData : LiveData<Boolean>() {

    private const val TAG = "GpsLiveData"

    /**
     * Created once and reused, so onInactive unregisters the same instance that onActive
     * registered.
     */
    private val gpsReceiver by lazy {
        GpsReceiver()
    }

    private val gpsFilter by lazy {
        IntentFilter().apply {
            // GPS 状态变化
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
    }

    override fun onActive() {
        super.onActive()
        LogUtil.d(TAG, "onActive")
        ThingSdk.getApplication().registerReceiver(gpsReceiver, gpsFilter)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.d(TAG, "onInactive")
        ThingSdk.getApplication().unregisterReceiver(gpsReceiver)
    }

    class GpsReceiver : BroadcastReceiver() {

        /**
         * postValue is used so the value is delivered on the main thread; if several broadcasts
         * arrive close together, observers may see only the latest value.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.d(TAG, "GpsReceiver::onReceive:[action=${intent?.action}]")
            when (intent?.action) {
                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    // 检测 GPS 开关状态
                    GpsLiveData.postValue(PermissionUtil.checkSystemGPSLocation(context))
                }
            }
        }
    }

}
