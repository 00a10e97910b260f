/*
 * Wraps a CDN text GET in a Result, logging failures instead of throwing them.
 */
package com.aldano.core.network.impl

import com.aldano.core.network.CloudFrontApiClient
import com.aldano.core.network.HejhomeNetwork
import com.aldano.core.network.api.CloudFrontApiService
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

@Singleton
class CloudFrontApiClientImpl @Inject constructor(
    hejhomeNetwork: HejhomeNetwork,
    @Named("cloudFrontBaseUrl") baseUrl: String,
) : CloudFrontApiClient {

    /**
     * Built once per instance from the injected base URL; an absolute url passed to fetch replaces
     * that base.
     */
    private val service: CloudFrontApiService = hejhomeNetwork
        .createService(baseUrl, CloudFrontApiService::class.java)

    override suspend fun fetch(url: String): Result<String> = try {
        Result.success(service.fetch(url))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e, "CloudFront GET failed for %s", url)
        Result.failure(e)
    }
}
