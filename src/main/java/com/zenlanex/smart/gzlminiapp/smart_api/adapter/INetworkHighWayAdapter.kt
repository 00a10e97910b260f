/*
 * Declares the networking the host supplies: reading the access token, asynchronous requests whose
 * result type is given as a Class and delivered to a listener, and fetching a highway token
 * through a callback.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface INetworkHighWayAdapter {
    fun get_CONST_ACCESS_TOKEN_KEY(): String?
    fun getAccessToken(): String?

    /**
     * 异步请求
     */
    fun <T> asyncRequest(params: HighwayApiParams, clz: Class<T>, listener: OnResponseListener<T>)

    /**
     * 获取highway token
     */
    fun requestHighwayToken(listener: OnHighwayTokenListener)
}
