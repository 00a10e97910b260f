/*
 * Passes high-speed channel requests and token lookups to the network adapter found in
 * MiniAppConfig.config at call time, writing a debug line before each one. Types implementing this
 * interface get these bodies by default, and any exception thrown by the adapter reaches the
 * caller unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 高速通道类
 */
internal interface NetworkHighWayWrapper : INetworkHighWayAdapter {
    /**
     * Only apiParams is logged; clz and listener are handed to the adapter untouched.
     */
    override fun <T> asyncRequest(apiParams: HighwayApiParams, clz: Class<T>, listener: OnResponseListener<T>) {
        WrapperLog.d("asyncRequest,apiParams=$apiParams")
        MiniAppConfig.config.networkHighWayAdapter.asyncRequest(apiParams, clz, listener)
    }

    override fun requestHighwayToken(listener: OnHighwayTokenListener) {
        WrapperLog.d("requestHighwayToken")
        MiniAppConfig.config.networkHighWayAdapter.requestHighwayToken(listener)
    }

    override fun get_CONST_ACCESS_TOKEN_KEY(): String? {
        WrapperLog.d("get_CONST_ACCESS_TOKEN_KEY")
        return MiniAppConfig.config.networkHighWayAdapter.get_CONST_ACCESS_TOKEN_KEY()
    }

    /**
     * Returns the adapter's token as it is, null included.
     */
    override fun getAccessToken(): String? {
        WrapperLog.d("getAccessToken")
        return MiniAppConfig.config.networkHighWayAdapter.getAccessToken()
    }
}
