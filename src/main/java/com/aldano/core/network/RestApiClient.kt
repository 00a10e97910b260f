package com.aldano.core.network

import com.aldano.core.model.applog.AppLogResponse
import com.aldano.core.model.backoffice.SupportedLanguage
import com.aldano.core.model.backoffice.TargetCountry
import com.aldano.core.model.homecontent.HomeContent
import java.io.File

/**
 * Calls of the app's own REST server (`api/v1/mobile/...`). Failures come back as Result.failure.
 */
interface RestApiClient {
    suspend fun getHomeContent(
        countryCode: TargetCountry,
        language: SupportedLanguage,
    ): Result<HomeContent>

    suspend fun uploadAppLog(
        apiKey: String,
        uid: String,
        file: File,
        appVersion: String?,
        deviceModel: String?,
        osVersion: String?,
        platform: String?,
        appId: String?,
        onProgress: ((bytesWritten: Long, contentLength: Long) -> Unit)?,
    ): Result<AppLogResponse>

    suspend fun fetchAuthKey(uid: String): Result<String>
}
