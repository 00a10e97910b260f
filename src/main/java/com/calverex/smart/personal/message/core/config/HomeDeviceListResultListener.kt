/*
 * Adapts a listener typed for ArrayList of LinePushDeviceBean to a caller listener typed for List,
 * passing each failure and success callback through with the same response, result and API name.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/**
 * Forwards the device list result to the optional caller listener.
 */
class HomeDeviceListResultListener(private val listener: Business.ResultListener<List<LinePushDeviceBean>>?) : Business
.ResultListener<ArrayList<LinePushDeviceBean>> {
    // When no caller listener was supplied, the safe call turns both callbacks into no-ops.
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceBean>?, apiName: String?) {
        this.listener?.onFailure(bizResponse, bizResult, apiName)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceBean>?, apiName: String?) {
        this.listener?.onSuccess(bizResponse, bizResult, apiName)
    }

}
