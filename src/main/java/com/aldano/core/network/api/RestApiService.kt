/*
 * Declares the mobile REST endpoints: a GET of home content for a country code and language,
 * decoded from JSON, and a multipart POST that uploads an app log file with device metadata under
 * an X-API-KEY header.
 */
package com.aldano.core.network.api

import com.aldano.core.model.applog.AppLogResponse
import com.aldano.core.model.homecontent.HomeContent
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Nullable parts are left out of the multipart body when null, and the unnamed file part takes its
 * name from the MultipartBody.Part itself.
 */
interface RestApiService {
    // ========== Home Content ==========
    @GET("api/v1/mobile/home-content")
    suspend fun getHomeContent(
        @Query("countryCode") countryCode: String,
        @Query("language") language: String
    ): HomeContent

    // ========== App Logs ==========
    @Multipart
    @POST("api/v1/mobile/app-logs")
    suspend fun uploadAppLogs(
        @Header("X-API-KEY") apiKey: String,
        @Part("uid") uid: RequestBody,
        @Part("appVersion") appVersion: RequestBody?,
        @Part("deviceModel") deviceModel: RequestBody?,
        @Part("osVersion") osVersion: RequestBody?,
        @Part("platform") platform: RequestBody?,
        @Part("appId") appId: RequestBody?,
        @Part file: MultipartBody.Part
    ): AppLogResponse
}
