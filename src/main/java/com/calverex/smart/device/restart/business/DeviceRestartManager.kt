package com.calverex.smart.device.restart.business

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Sends the reboot requests of a device and tells the listeners registered for it (and the one
 * given with the request) how each one ended.
 */
class DeviceRestartManager private constructor() {

    private val business = DeviceRestartBusiness()
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<IDeviceRestartResultListener>>()

    fun addDeviceRestartResultListener(devId: String, listener: IDeviceRestartResultListener) {
        val list = listeners.getOrPut(devId) { CopyOnWriteArrayList() }
        if (!list.contains(listener)) list.add(listener)
    }

    fun removeDeviceRestartResultListener(devId: String, listener: IDeviceRestartResultListener) {
        listeners[devId]?.remove(listener)
    }

    fun deviceRestart(devId: String, params: HashMap<String, String>) {
        send(devId, params, null)
    }

    fun deviceRestart(devId: String, params: HashMap<String, Any>, listener: IDeviceRestartResultListener?) {
        send(devId, params, listener)
    }

    suspend fun deviceIsSupportRestart(devId: String): Boolean = suspendCoroutine { cont ->
        business.isSupportRestart(devId, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                cont.resume(false)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                cont.resume(bizResult == true)
            }
        })
    }

    private fun send(devId: String, params: Map<String, Any?>, extra: IDeviceRestartResultListener?) {
        val type = params["rebootType"]?.toString()
        business.deviceRestart(devId, params, object : Business.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                notify(devId, extra) { it.onError(bizResponse?.errorCode, bizResponse?.errorMsg) }
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                when (type) {
                    "query" -> {
                        val list = JSON.parseArray(bizResult, DeviceTimerWrapperBean::class.java)
                        notify(devId, extra) { it.onQueryTimersSuccess(list) }
                    }
                    "add" -> {
                        val ids = JSON.parseArray(bizResult, String::class.java)
                        notify(devId, extra) { it.onAddTimersSuccess(ids) }
                    }
                    "update" -> notify(devId, extra) { it.onUpdateTimersSuccess() }
                    "delete" -> notify(devId, extra) { it.onDeleteTimersSuccess() }
                    else -> notify(devId, extra) { it.onImmediateRestartDeviceSuccess() }
                }
            }
        })
    }

    private fun notify(devId: String, extra: IDeviceRestartResultListener?, call: (IDeviceRestartResultListener) -> Unit) {
        val targets = ArrayList<IDeviceRestartResultListener>(listeners[devId] ?: emptyList())
        if (extra != null && !targets.contains(extra)) targets.add(extra)
        targets.forEach(call)
    }

    companion object {
        private val sInstance by lazy { DeviceRestartManager() }

        @JvmStatic
        fun getInstance(): DeviceRestartManager = sInstance
    }
}
