package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Cloud API requests by name and version.
 */
interface INetworkAdapter {
    fun <T> asyncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>, listener: OnResponseListener<T>)

    fun <T> syncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>): BusinessResultWrapper<T>

    fun getOkHttpClient(): Any

    fun setContainerVersionHeader(version: String)
}
