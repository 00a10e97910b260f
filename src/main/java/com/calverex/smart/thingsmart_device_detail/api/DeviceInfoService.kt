package com.calverex.smart.thingsmart_device_detail.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingDataCallback

/** [IDeviceInfoService] through the cloud's API gateway. */
class DeviceInfoService : IDeviceInfoService {
    override fun getServiceAgreement(callback: IResultCallback<JSONObject>) {
        ThingHomeSdk.getRequestInstance().requestWithApiName(
            API_SERVICE_AGREEMENT, "1.0", HashMap<String, Any>(), String::class.java,
            object : IThingDataCallback<String> {
                override fun onSuccess(result: String?) {
                    callback.onSuccess(JSON.parseObject(result ?: "{}"))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }
            })
    }

    companion object {
        const val API_SERVICE_AGREEMENT = "thing.m.device.service.agreement"
    }
}
