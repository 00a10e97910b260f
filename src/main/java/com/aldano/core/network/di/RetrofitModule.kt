/*
 * Provides the singleton HTTP stack: a lenient JSON converter and a cached, certificate-pinned
 * OkHttpClient with Sentry reporting plus every interceptor bound into the Interceptor set. It
 * also provides an unscoped Retrofit builder that HejhomeNetworkImpl turns into services for a
 * given base URL. The logging interceptor sends its lines through logMessage, which frames each
 * exchange and pretty-prints JSON bodies.
 */
package com.aldano.core.network.di

import android.content.Context
import com.aldano.core.network.HejhomeNetwork
import com.aldano.core.network.impl.HejhomeNetworkImpl
import com.aldano.core.network.interceptor.HeaderInterceptor
import com.aldano.core.network.security.HejhomeCertificatePinner
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import io.sentry.okhttp.SentryOkHttpInterceptor
import java.io.File
import java.time.Duration
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber

@InstallIn(SingletonComponent::class)
@Module
object RetrofitModule {

    /**
     * Passed to Sentry as failed-request targets, so failed HTTP responses are reported only for
     * URLs that match this domain.
     */
    private val allowedDomains = listOf(".aldano.com")


    @Provides
    @Singleton
    fun provideJson(): Json =
        Json {
            configureJson(this)
        }

    /**
     * Unknown response keys are skipped instead of failing decoding. A null for a non-nullable
     * property that has a default, or an unknown enum value, falls back to that default.
     */
    private fun configureJson(builder: JsonBuilder) {
        builder.apply {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }

    @Provides
    @Singleton
    fun provideConverterFactory(json: Json): Converter.Factory =
        json.asConverterFactory("application/json".toMediaType())

    /**
     * The interceptor set is read through the Provider when the client is built. Each member is
     * added after the Sentry interceptor, and the connect timeout stays at OkHttp's default.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        interceptors: Provider<Set<@JvmSuppressWildcards Interceptor>>, cache: Cache
    ): OkHttpClient {
        val okHttpClient = OkHttpClient.Builder()
            .cache(cache)
            .writeTimeout(Duration.ofSeconds(60))
            .readTimeout(Duration.ofSeconds(30))
            .certificatePinner(HejhomeCertificatePinner.buildCertificatePinner())
            .addInterceptor(
                SentryOkHttpInterceptor(
                    failedRequestTargets = allowedDomains
                )
            )
            .apply {
                interceptors.get().forEach { interceptor ->
                    addInterceptor(interceptor)
                }
            }

        return okHttpClient.build()
    }

    @Provides
    @Singleton
    fun provideCache(
        @ApplicationContext context: Context
    ): Cache {
        // The on-disk cache is capped at 10 × 1024 × 1024 = 10,485,760 bytes.
        return Cache(
            File(context.cacheDir, "http_cache"),
            10L * 1024L * 1024L
        )
    }

    @Provides
    @Singleton
    @IntoSet
    fun provideHeaderInterceptor(
        headerInterceptor: HeaderInterceptor
    ): Interceptor = headerInterceptor

    /**
     * Unscoped, so every injection gets a new builder. Scalars is registered first, so String
     * return types such as the CDN fetch are read as plain text, and other types fall through to
     * the JSON converter.
     */
    @Provides
    fun provideRetrofitBuilder(
        okHttpClient: OkHttpClient, converterFactory: Converter.Factory
    ): Retrofit.Builder = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(converterFactory)
        .client(okHttpClient)

    @Provides
    @Singleton
    @IntoSet
    fun provideLoggingInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor { message -> logMessage(message) }
        // At level NONE nothing is logged, so logMessage receives lines only if this level is
        // raised.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    @Provides
    fun provideHejhomeNetwork(
        retrofitBuilder: Retrofit.Builder
    ): HejhomeNetwork = HejhomeNetworkImpl(retrofitBuilder)

    /**
     * A separator goes above each request start line ("--> GET …" but not "--> END") and below
     * "<-- END HTTP", framing each exchange.
     */
    private fun logMessage(message: String) {
        if (message.startsWith("--> ") && !message.startsWith("--> END")) {
            Timber.d(
                "[REST] %s",
                "=========================================================================================="
            )
        }

        val messageFormatted = prettyPrintJson(message) ?: message
        Timber.d("[REST] %s", messageFormatted)

        if (message.startsWith("<-- END HTTP")) {
            Timber.d(
                "[REST] %s",
                "=========================================================================================="
            )
        }
    }

    private fun prettyPrintJson(text: String): String? {
        // Length is checked before trimming, so a 300,000-character body exceeds 262,144 and is
        // logged raw. Malformed JSON that makes the parser throw also yields null.
        if (text.length > 256 * 1024) return null   // 256KB 초과 시 생략
        return try {
            val trimmed = text.trim()
            when {
                trimmed.startsWith("{") -> JSONObject(trimmed).toString(2)
                trimmed.startsWith("[") -> JSONArray(trimmed).toString(2)
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }
}
