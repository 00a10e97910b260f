/*
 * Resolves the mobile REST API base URL and builds a singleton RestApiService and RestApiClient
 * from it. The service comes from HejhomeNetwork for that URL. The client wraps that service with
 * the shared Json and OkHttpClient plus the same URL. The URL provider is unscoped, but both
 * consumers are singletons. The system property therefore only counts if it is set before each of
 * them is first built.
 */
package com.aldano.di

import com.aldano.core.network.HejhomeNetwork
import com.aldano.core.network.RestApiClient
import com.aldano.core.network.api.RestApiService
import com.aldano.core.network.impl.RestApiClientImpl
import com.aldano.util.BuildEnv
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object RestApiModule {

    /**
     * The system property aldano.mobileApiBaseUrl, when set, points the REST client at another
     * server (a local one in runs and tests).
     */
    @Provides
    @Named("mobileApiBaseUrl")
    fun provideMobileApiBaseUrl(): String {
        // Every default ends with "/". An override is returned exactly as given, with no slash
        // added.
        return System.getProperty("aldano.mobileApiBaseUrl") ?: when (BuildEnv.current()) {
            BuildEnv.PROD -> "https://m-api.service.example/"
            BuildEnv.QA -> "https://dev-m-api.service.example/"
            BuildEnv.DEV -> "https://dev-m-api.service.example/"
        }
    }

    @Provides
    @Singleton
    fun provideRestApiClient(
        service: RestApiService,
        json: Json,
        okHttpClient: OkHttpClient,
        @Named("mobileApiBaseUrl") mobileApiBaseUrl: String
    ): RestApiClient {
        // The base URL is passed again even though the service was already built with it, so both
        // hold the same value.
        return RestApiClientImpl(service, json, okHttpClient, mobileApiBaseUrl)
    }

    @Provides
    @Singleton
    fun provideRestApiService(
        hejhomeNetwork: HejhomeNetwork,
        @Named("mobileApiBaseUrl") baseUrl: String,
    ): RestApiService {
        // This uses the same named base URL as the client, so the service and the client point at
        // one server.
        return hejhomeNetwork.createService(baseUrl, RestApiService::class.java)
    }
}
