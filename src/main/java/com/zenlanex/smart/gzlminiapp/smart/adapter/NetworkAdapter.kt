/*
 * Runs mini-app API calls through the platform Business client, either asynchronously or
 * synchronously. Responses are converted to the mini-app wrapper types with ResWrapperUtils. Every
 * request builds its ApiParams from url, version and params, with the params as post data. Each
 * Business object serves a single request and is destroyed once its result has been handled. The
 * class also exposes the shared HTTP client and sets a global mini-app version value.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse

class NetworkAdapter : INetworkAdapter {

    /**
     * Inside apply, session refers to the new ApiParams' own property, so the session requirement
     * depends on what that object already holds.
     */
    private fun getApiParams(url: String, version: String, params: Map<String, Any>) =
        ApiParams(url, version).apply {
            // A session is only required when one is available
            setSessionRequire(!session.isNullOrEmpty())
            // The params map is wrapped in a fastjson JSONObject to form the post body.
            setPostData(JSONObject(params))
        }

    override fun <T> asyncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        val business = Business()
        // In both callbacks the listener is notified first, and the Business is destroyed only
        // after that call returns.
        business.asyncRequest(getApiParams(url, version, params), clz, object : Business.ResultListener<T> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                listener.onFailure(ResWrapperUtils.toWrapperResponse(bizResponse), bizResult, apiName)
                business.onDestroy()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                listener.onSuccess(ResWrapperUtils.toWrapperResponse(bizResponse), bizResult, apiName)
                business.onDestroy()
            }
        })
    }

    override fun getOkHttpClient(): Any {
        // The client is returned as Any, so callers must cast it to the client type they expect.
        return ThingSmartNetWork.getOkHttpClient();
    }

    override fun setContainerVersionHeader(version: String) {
        // Catching Error as well as Exception keeps any throwable raised by this assignment from
        // leaving the method.
        try {
            ThingSmartNetWork.mMiniAppVersion = version;
        } catch (e: Exception) {
            e.printStackTrace();
        } catch (e: Error) {
            e.printStackTrace();
        }
    }

    override fun <T> syncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>
    ): BusinessResultWrapper<T> {
        val business = Business()
        val result = business.syncRequest(getApiParams(url, version, params), clz)
        // The Business is destroyed before the wrapper is built. The result object is already held
        // at that point, so it is still converted afterwards.
        business.onDestroy()
        return ResWrapperUtils.toWrapperResult(result)
    }
}
