/*
 * Builds Retrofit service proxies from the injected builder.
 */
package com.aldano.core.network.impl

import com.aldano.core.network.HejhomeNetwork
import javax.inject.Inject
import retrofit2.Retrofit

class HejhomeNetworkImpl @Inject constructor(
    private val retrofitBuilder: Retrofit.Builder,
) : HejhomeNetwork {

    /**
     * Each call resets the base URL on the same builder, then builds a new Retrofit.
     */
    override fun <T> createService(baseUrl: String, service: Class<T>): T {
        val retrofit: Retrofit = retrofitBuilder
            .baseUrl(baseUrl)
            .build()
        return retrofit.create(service)
    }
}
