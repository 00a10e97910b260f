package com.aldano.core.network

/**
 * Creates Retrofit services against a given base URL.
 */
interface HejhomeNetwork {
    fun <T> createService(baseUrl: String, service: Class<T>): T
}
