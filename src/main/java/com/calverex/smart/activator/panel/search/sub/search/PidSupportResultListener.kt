/*
 * Adapts a network Business result listener to an IThingResultCallback, so a callback given to the
 * model can receive the response of a network request directly.
 */
package com.calverex.smart.activator.panel.search.sub.search

import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.util.ArrayList

class PidSupportResultListener(private val callback: IThingResultCallback<ArrayList<DeviceSupportBean>>)
    : Business.ResultListener<ArrayList<DeviceSupportBean>> {

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<DeviceSupportBean>?, apiName: String?) {
        // Passes on only the error code and message, and drops bizResult. A null bizResponse
        // reports both as null.
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<DeviceSupportBean>?, apiName: String?) {
        // Hands over the result list unchanged, which may be null.
        callback.onSuccess(bizResult)
    }

}
