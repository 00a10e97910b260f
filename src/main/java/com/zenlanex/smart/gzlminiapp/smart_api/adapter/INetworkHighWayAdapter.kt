package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * clz carries T at runtime because the generic type is erased. Results arrive only through
 * listeners.
 */
interface INetworkHighWayAdapter {
    val _CONST_ACCESS_TOKEN_KEY: String?
    val accessToken: String?

    /**
     * 异步请求
     */
    fun <T> asyncRequest(params: HighwayApiParams, clz: Class<T>, listener: OnResponseListener<T>)

    /**
     * 获取highway token
     */
    fun requestHighwayToken(listener: OnHighwayTokenListener)
}
