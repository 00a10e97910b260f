package com.aldano.base.observability

import android.content.Context
import com.aldano.core.network.CloudFrontApiClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 관측성 설정을 백그라운드로 fetch → 유효성 검증 → [ObservabilityConfigStore] 캐시.
 *
 * launch 시 [refreshInBackground] 로 백그라운드 갱신해두고, **다음 launch 부터**
 * 갱신된 설정으로 반영된다 (현재 launch 에서 즉시 교체하지 않음).
 */
@Singleton
class ObservabilityConfigFetcher @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cloudFrontApiClient: CloudFrontApiClient,
    @Named("observability") private val observabilityUrl: String,
    private val applicationScope: CoroutineScope,
) {
    /**
     * fetch 후 [ObservabilityConfigDTO] 로 디코드까지 성공했을 때만 raw JSON 을 반환한다.
     * 디코드 실패(빈/손상 JSON 등) 시 캐시를 덮어쓰지 않기 위해 null 로 거부한다.
     */
    suspend fun fetchAndValidate(): String? {
        // A failed fetch Result and a missing body both return null, so the cache keeps its
        // previous value.
        val raw = cloudFrontApiClient.fetch(observabilityUrl).getOrNull() ?: return null
        return runCatching {
            // The decoded DTO is discarded. Decoding only proves the text will load later, and the
            // unchanged raw string is what gets cached.
            json.decodeFromString(ObservabilityConfigDTO.serializer(), raw)
            raw
        }.onFailure {
            Timber.w(it, "[Observability] remote config decode failed — cache not updated")
        }.getOrNull()
    }

    /**
     * 백그라운드 fire-and-forget. 디코드까지 통과한 응답만 캐시하며, 실패해도 캐시는 그대로 둔다.
     * **이번 launch 에서는 적용되지 않고** 다음 launch 부터 [ObservabilityConfigStore.load] 로 반영된다.
     */
    fun refreshInBackground() {
        // This runs on the application scope, so the fetch outlives the caller. Nothing here
        // awaits or cancels it.
        applicationScope.launch {
            Timber.i("[Observability] fetching remote config: url=%s", observabilityUrl)
            val raw = fetchAndValidate()
            if (raw != null) {
                // This saves only after validation. The config already in use this launch is not
                // replaced.
                ObservabilityConfigStore.saveCachedConfig(context, raw)
                Timber.i("[Observability] remote fetched & cached (applies next launch): %s", raw)
                // This reads back through load, so it logs what the next launch will resolve, with
                // defaults filled in by applyTo.
                Timber.i(
                    "[Observability] resolved from cache: %s",
                    ObservabilityConfigStore.loadConfig(context),
                )
            } else {
                Timber.i("[Observability] remote config fetch skipped (network/decode fail; retry next launch)")
            }
        }
    }
}
