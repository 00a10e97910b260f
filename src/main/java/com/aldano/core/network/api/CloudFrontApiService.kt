/*
 * Declares a Retrofit call that GETs any URL and returns the body as text.
 */
package com.aldano.core.network.api

import retrofit2.http.GET
import retrofit2.http.Url

interface CloudFrontApiService {
    @GET
    suspend fun fetch(@Url url: String): String
}
