/*
 * Keeps a single whitelist config whose value changes only when refresh decodes new remote text.
 * The string cached in SharedPreferences does two jobs: it seeds the flow at construction, and
 * refresh compares against it to skip decoding unchanged text. Both decode paths share one Json
 * instance and go through WhitelistConfigDto and then toWhitelistConfig.
 */
package com.aldano.core.repository.impl

import android.content.Context
import com.aldano.core.model.whitelist.WhitelistConfig
import com.aldano.core.network.CloudFrontApiClient
import com.aldano.core.repository.WhitelistRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * 외부 도메인 화이트리스트 캐싱 구현.
 *
 *  - 초기값 = SharedPreferences 마지막 캐시 또는 [WhitelistConfig.DEFAULT].
 *  - refresh() — 원격 JSON fetch → SharedPreferences "last_json" 캐시 + StateFlow 갱신.
 *    실패 시 마지막 캐시 유지.
 *  - 캐시 JSON 손상 시 fallback 으로 (fail-safe).
 */
@Singleton
class WhitelistRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context,
    private val cloudFrontApiClient: CloudFrontApiClient,
    @param:Named("whitelist") private val whitelistUrl: String,
) : WhitelistRepository {

    /**
     * ignoreUnknownKeys lets the remote JSON carry extra fields without failing the decode;
     * isLenient also accepts unquoted keys and string values.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    private val cachePrefs = context.applicationContext
        .getSharedPreferences("hejhome_whitelist_cache", Context.MODE_PRIVATE)

    /**
     * Declaration order matters here: json and cachePrefs must be initialized above this line, or
     * readCachedConfig would see them unset during construction.
     */
    private val _config = MutableStateFlow(readCachedConfig())
    override val config: StateFlow<WhitelistConfig> = _config.asStateFlow()

    override suspend fun refresh() {
        Timber.i("[Whitelist] fetching remote config: url=%s", whitelistUrl)
        cloudFrontApiClient.fetch(whitelistUrl)
            .onSuccess { text ->
                if (text == cachePrefs.getString(KEY_LAST_JSON, null)) {
                    Timber.i("[Whitelist] remote config unchanged — keeping current")
                    // This is a non-local return from refresh, which works because onSuccess is
                    // inline; both the flow and the cache keep their current values.
                    return
                }
                runCatching {
                    json.decodeFromString(WhitelistConfigDto.serializer(), text).toWhitelistConfig()
                }.onSuccess { config ->
                    _config.value = config
                    // The text is written only after a successful decode, so a later
                    // readCachedConfig gets text that has parsed at least once; apply writes
                    // asynchronously.
                    cachePrefs.edit().putString(KEY_LAST_JSON, text).apply()
                    Timber.i(
                        "[Whitelist] remote fetched & applied: domains=%d schemes=%d oauthHosts=%d customTabs=%d paymentEntry=%d",
                        config.domains.size, config.schemes.size, config.oauthHosts.size,
                        config.customTabs.size, config.paymentEntry.size,
                    )
                }.onFailure { e ->
                    Timber.e(e, "[Whitelist] JSON parse failed — keeping last cache")
                }
            }
            .onFailure { e ->
                Timber.w(e, "[Whitelist] fetch failed — keeping last cache")
            }
    }

    private fun readCachedConfig(): WhitelistConfig {
        val cached = cachePrefs.getString(KEY_LAST_JSON, null) ?: return WhitelistConfig.DEFAULT
        return runCatching {
            json.decodeFromString(WhitelistConfigDto.serializer(), cached).toWhitelistConfig()
        }.getOrElse { e ->
            Timber.w(e, "[Whitelist] cached JSON corrupted — fail-safe to MINIMAL_FALLBACK")
            WhitelistConfig.DEFAULT
        }
    }

    private companion object {
        const val KEY_LAST_JSON = "last_json"
    }
}
