package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * Hands each call to the configured INetworkAdapter and logs it.
 */
internal interface NetworkWrapper : INetworkAdapter {
    override fun <T> asyncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>, listener: OnResponseListener<T>) {
        WrapperLog.d("asyncRequest,url=$url,version=$version")
        MiniAppConfig.config.networkAdapter.asyncRequest(url, version, params, clz, listener)
    }

    override fun <T> syncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>): BusinessResultWrapper<T> {
        WrapperLog.d("syncRequest,url=$url,version=$version")
        return MiniAppConfig.config.networkAdapter.syncRequest(url, version, params, clz)
    }

    override fun getOkHttpClient(): Any {
        WrapperLog.d("getOkHttpClient")
        return MiniAppConfig.config.networkAdapter.getOkHttpClient()
    }

    override fun setContainerVersionHeader(version: String) {
        WrapperLog.d("setContainerVersionHeader,version=$version")
        MiniAppConfig.config.networkAdapter.setContainerVersionHeader(version)
    }
}
