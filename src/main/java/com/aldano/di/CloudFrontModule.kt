/*
 * Provides the static-config base URL, picked by build environment unless a system property
 * overrides it, and three JSON endpoint URLs made by appending fixed paths to it. The three URL
 * providers all take the named base binding, so changing the base redirects all of them. None are
 * scoped, so the property is read again on each injection.
 */
package com.aldano.di

import com.aldano.util.BuildEnv
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
object CloudFrontModule {

    /**
     * CloudFront base URL도 QA/PROD 분기. The system property aldano.cloudFrontBaseUrl, when set,
     * points it at another server (a local one in runs and tests).
     */
    @Provides
    @Named("cloudFrontBaseUrl")
    fun provideCloudFrontBaseUrl(): String = System.getProperty("aldano.cloudFrontBaseUrl") ?: when (BuildEnv.current()) {
        // Only PROD gets its own host; QA and DEV resolve to the same one.
        BuildEnv.PROD -> "https://static.cdn.example"
        BuildEnv.QA -> "https://dev-static.cdn.example"
        BuildEnv.DEV -> "https://dev-static.cdn.example"
    }

    @Provides
    @Named("observability")
    fun provideObservabilityUrl(@Named("cloudFrontBaseUrl") baseUrl: String): String = "$baseUrl/mobile/config/observability.json"

    @Provides
    @Named("versionCheck")
    fun provideVersionCheckUrl(@Named("cloudFrontBaseUrl") baseUrl: String): String = "$baseUrl/mobile/version/version_android.json"

    @Provides
    @Named("whitelist")
    fun provideWhitelistUrl(@Named("cloudFrontBaseUrl") baseUrl: String): String = "$baseUrl/mobile/config/whitelist.json"
}
