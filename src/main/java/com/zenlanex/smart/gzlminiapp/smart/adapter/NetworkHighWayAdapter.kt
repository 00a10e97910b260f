/*
 * Connects the mini-app highway API to the platform's HighwayBusiness client and to the user
 * highway plugin. asyncRequest copies url, version, HTTP method, business params and common params
 * into ThingApiParams. It then runs the request and hands wrapped responses to the listener. The
 * token methods either read the current access token or ask the user plugin for a new one. Missing
 * plugins and errors raised while building or submitting a request reach the listener's onFailure
 * instead of being thrown.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.highway.HighwayBusiness
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.android.user.api.IHighwayTokenCallback
import com.calverex.smart.android.user.bean.HighwayTokenBean
import com.calverex.smart.interior.api.IUserHighwayPlugin

class NetworkHighWayAdapter: INetworkHighWayAdapter {
    override fun <T : Any?> asyncRequest(
        params: HighwayApiParams,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        // Any exception while building or submitting the request is logged and reported to the
        // listener as a failure.
        try {
            val business = HighwayBusiness()
            val apiParams: ThingApiParams = ApiParams(params.url, params.version)
            apiParams.setHttpMethod(params.httpMethod)
            // A null businessParams map is sent as an empty JSON object rather than null.
            apiParams.setBusinessParams(JSONObject(params.businessParams ?: emptyMap()))
            apiParams.setCommonParams(params.commonParams)

            // As in the plain network adapter, the listener is notified first and the
            // HighwayBusiness is destroyed afterwards, in both branches.
            business.asyncRequest(apiParams, clz, object : HighwayBusiness.ResultListener<T>{
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                    listener.onFailure(ResWrapperUtils.toWrapperResponse(bizResponse), bizResult, apiName)
                    business.onDestroy()
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                    listener.onSuccess(ResWrapperUtils.toWrapperResponse(bizResponse), bizResult, apiName)
                    business.onDestroy()
                }

            })

        }catch (e: Exception){
            L.e("asyncRequest", e.toString())
            // Converting a null response gives a wrapper whose fields are left at their defaults.
            // The request url stands in as the api name, so a failure for url "a.b.c" reaches the
            // listener as apiName "a.b.c".
            listener.onFailure(ResWrapperUtils.toWrapperResponse(null), null, params.url)
        }
    }

    override fun getAccessToken(): String? {
        // Returns whatever the highway utility currently holds. No refresh is made here.
        return ThingHighwayUtil.getAccessToken()
    }

    override fun get_CONST_ACCESS_TOKEN_KEY(): String? {
        // Gives callers the fixed key name under which the access token is used.
        return "access_token"
    }

    override fun requestHighwayToken(listener: OnHighwayTokenListener) {

        // A missing aggregation plugin is reported with code "-1" and the method returns
        // immediately, so no token request is made.
        val plugin = PluginManager.service(IThingUserAggregationPlugin::class.java) ?: run {
            listener.onFailure("-1", "IThingUserAggregationPlugin is null.")
            return
        }
        // The same "-1" failure path applies when the plugin has no user highway manager.
        val userHighwayManager: IUserHighwayPlugin = plugin.userHighwayManager ?: run {
            listener.onFailure("-1", "IUserHighwayPlugin is null.")
            return
        }
        userHighwayManager.requestHighwayToken(object : IHighwayTokenCallback{
            override fun onError(code: String?, error: String?) {
                // The error code and message from the plugin are forwarded unchanged.
                listener.onFailure(code, error)
            }
            override fun onSuccess(highwayTokenBean: HighwayTokenBean?) {
                // A null bean results in onSuccess with a null token, not onFailure.
                listener.onSuccess(highwayTokenBean?.accessToken)
            }
        })
    }

}
