package com.calverex.smart.device.restart.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

/** The cloud APIs of remote reboot. */
class DeviceRestartBusiness : Business() {

    /** One reboot request: the params carry rebootType (immediate, query, add, update, delete). */
    fun deviceRestart(devId: String, params: Map<String, Any?>, listener: ResultListener<String>) {
        val apiParams = ThingApiParams(API_REBOOT, "1.0")
        apiParams.putPostData("devId", devId)
        params.forEach { (key, value) -> apiParams.putPostData(key, value) }
        asyncRequest(apiParams, String::class.java, listener)
    }

    fun isSupportRestart(devId: String, listener: ResultListener<Boolean>) {
        val apiParams = ThingApiParams(API_SUPPORT, "1.0")
        apiParams.putPostData("devId", devId)
        asyncRequestBoolean(apiParams, listener)
    }

    companion object {
        const val API_REBOOT = "thing.m.device.remote.reboot"
        const val API_SUPPORT = "thing.m.device.remote.reboot.support"
    }
}
