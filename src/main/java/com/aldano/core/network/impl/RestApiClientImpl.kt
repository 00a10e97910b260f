/*
 * Implements the app's REST client as one injected singleton. Home content and log uploads go
 * through the injected service, while the auth-key fetch builds a raw OkHttp POST against the
 * injected base URL. Every public call wraps its work in runCatching, so failures come back as a
 * failed Result instead of being thrown, and each failure is first passed to logApiError. That
 * logger tries to read an HTTP error body as a ProblemDetail and falls back to the raw body text
 * or the exception itself.
 */
package com.aldano.core.network.impl

import com.aldano.core.model.applog.AppLogResponse
import com.aldano.core.model.backoffice.ProblemDetail
import com.aldano.core.model.backoffice.SupportedLanguage
import com.aldano.core.model.backoffice.TargetCountry
import com.aldano.core.model.homecontent.HomeContent
import com.aldano.core.network.RestApiClient
import com.aldano.core.network.api.RestApiService
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import timber.log.Timber

@Singleton
class RestApiClientImpl @Inject constructor(
    private val service: RestApiService,
    private val json: Json,
    private val okHttpClient: OkHttpClient,
    @Named("mobileApiBaseUrl") private val mobileApiBaseUrl: String,
) : RestApiClient {

    override suspend fun getHomeContent(
        countryCode: TargetCountry,
        language: SupportedLanguage,
    ): Result<HomeContent> = runCatching {
        // Passes the apiValue strings of both arguments, not the objects themselves.
        service.getHomeContent(countryCode.apiValue, language.apiValue)
    }.onFailure { logApiError(it) }

    override suspend fun uploadAppLog(
        apiKey: String,
        uid: String,
        file: File,
        appVersion: String?,
        deviceModel: String?,
        osVersion: String?,
        platform: String?,
        appId: String?,
        onProgress: ((bytesWritten: Long, contentLength: Long) -> Unit)?,
    ): Result<AppLogResponse> = runCatching {
        val baseBody = file.asRequestBody(OCTET_STREAM_MEDIA_TYPE)
        // Wraps the body only when a callback is given; otherwise the plain file body is sent with
        // no progress reporting.
        val progressBody = if (onProgress != null) ProgressRequestBody(baseBody, onProgress) else baseBody
        val part = MultipartBody.Part.createFormData(
            "file",
            file.name,
            progressBody,
        )
        // The uid always goes as a text/plain part, while a null optional field is passed as null
        // rather than as an empty text part.
        service.uploadAppLogs(
            apiKey = apiKey,
            uid = uid.toRequestBody(PLAIN_TEXT_MEDIA_TYPE),
            appVersion = appVersion?.toRequestBody(PLAIN_TEXT_MEDIA_TYPE),
            deviceModel = deviceModel?.toRequestBody(PLAIN_TEXT_MEDIA_TYPE),
            osVersion = osVersion?.toRequestBody(PLAIN_TEXT_MEDIA_TYPE),
            platform = platform?.toRequestBody(PLAIN_TEXT_MEDIA_TYPE),
            appId = appId?.toRequestBody(PLAIN_TEXT_MEDIA_TYPE),
            file = part,
        )
    }.onFailure { logApiError(it) }

    // 단발 POST — OkHttpClient를 직접 사용
    override suspend fun fetchAuthKey(uid: String): Result<String> = runCatching {
        // The OkHttp call below is blocking, so it runs on the IO dispatcher instead of the
        // caller's context.
        withContext(Dispatchers.IO) {
            // JsonPrimitive renders the uid as a quoted, escaped JSON string, so the uid abc
            // becomes {"uid":"abc"} and quotes inside a uid still give valid JSON.
            val requestBody = """{"uid":${JsonPrimitive(uid)}}""".toRequestBody(JSON_MEDIA_TYPE)
            val request = Request.Builder()
                .url("${mobileApiBaseUrl}api/v1/mobile/auth")
                .post(requestBody)
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .build()
            // Goes through FirebasePerfOkHttpClient so the request is traced by Firebase
            // Performance.
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
            // use closes the response on every path, including the throws below.
            response.use { resp ->
                if (!resp.isSuccessful) {
                    throw RuntimeException("Auth failed: HTTP ${resp.code}")
                }
                val body = resp.body?.string() ?: throw RuntimeException("Auth response body is empty")
                val apiKey = json.decodeFromString<AuthResponse>(body).apiKey
                // A blank key counts as a failure, so a successful Result never holds an empty
                // key.
                if (apiKey.isBlank()) throw RuntimeException("Auth response missing apiKey")
                apiKey
            }
        }
    }.onFailure { logApiError(it) }

    fun logApiError(throwable: Throwable) {
        if (throwable is HttpException) {
            val errorBody = throwable.response()?.errorBody()?.string()
            if (errorBody != null) {
                try {
                    val problem = json.decodeFromString<ProblemDetail>(errorBody)
                    Timber.w(
                        "[API Error] %d %s: %s (instance: %s)",
                        problem.status, problem.title, problem.detail, problem.instance,
                    )
                } catch (e: Exception) {
                    // Reached when the body is not valid ProblemDetail JSON; logs the HTTP code
                    // with the raw body.
                    Timber.w("[API Error] %d: %s", throwable.code(), errorBody)
                }
            } else {
                Timber.e(throwable, "HTTP %d with no error body", throwable.code())
            }
        } else {
            // The RuntimeExceptions thrown by fetchAuthKey, including its non-2xx case, are not
            // HttpException and end up here.
            Timber.e(throwable, "API call failed")
        }
    }

    /**
     * Only the apiKey field of the auth response is read.
     */
    @Serializable
    private data class AuthResponse(val apiKey: String)

    companion object {
        /**
         * Shared media types for the multipart text fields, the file part and the auth JSON body.
         */
        private val PLAIN_TEXT_MEDIA_TYPE = "text/plain".toMediaTypeOrNull()
        private val OCTET_STREAM_MEDIA_TYPE = "application/octet-stream".toMediaTypeOrNull()
        private val JSON_MEDIA_TYPE = "application/json".toMediaTypeOrNull()
    }
}
