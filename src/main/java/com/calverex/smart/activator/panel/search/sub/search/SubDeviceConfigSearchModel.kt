package com.calverex.smart.activator.panel.search.sub.search

import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.util.ArrayList

/** Asks the cloud which sub-device products the gateway pairs. */
class SubDeviceConfigSearchModel : Business(), Contract.Model {

    override fun getDevicePidSupport(gatewayId: String, callback: IThingResultCallback<ArrayList<DeviceSupportBean>>) {
        val params = ThingApiParams(API_PID_SUPPORT, "1.0")
        params.setSessionRequire(true)
        params.putPostData("gwId", gatewayId)
        asyncArrayList(params, DeviceSupportBean::class.java, PidSupportResultListener(callback))
    }

    companion object {
        private const val API_PID_SUPPORT = "thing.m.device.gateway.sub.pid.support"
    }
}
