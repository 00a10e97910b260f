package com.aldano.core.network

/**
 * Reads configuration files (version, whitelist, observability) from the CDN as text.
 */
interface CloudFrontApiClient {
    suspend fun fetch(url: String): Result<String>
}
