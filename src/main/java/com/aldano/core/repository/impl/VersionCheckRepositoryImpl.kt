/*
 * Downloads the version configuration JSON from the injected URL and parses it into a
 * VersionConfig, letting fetch and parse errors propagate to the caller.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.version.VersionConfig
import com.aldano.core.network.CloudFrontApiClient
import com.aldano.core.repository.VersionCheckRepository

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.serialization.json.Json

import timber.log.Timber

/**
 * VersionCheckRepository 의 실제 구현체.
 *
 * - 커스텀 [CloudFrontApiClient] 를 통해 JSON 텍스트를 가져옴
 */
@Singleton
class VersionCheckRepositoryImpl @Inject constructor(
    private val cloudFrontApiClient: CloudFrontApiClient,
    @Named("versionCheck") private val versionCheckUrl: String,
) : VersionCheckRepository {

    /**
     * Unknown keys are skipped, so extra fields in the remote JSON don't break parsing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun fetchVersionConfig(): VersionConfig {
        val raw = cloudFrontApiClient.fetch(versionCheckUrl).getOrThrow()
        // Malformed JSON or missing required fields throw here.
        val parsed = json.decodeFromString(VersionConfig.serializer(), raw)
        Timber.i("[VersionCheck] fetched: url=%s", versionCheckUrl)
        return parsed
    }
}
