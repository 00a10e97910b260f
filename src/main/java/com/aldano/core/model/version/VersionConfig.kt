package com.aldano.core.model.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 버전 설정.
 *
 * `minRequiredVersion`: 최소 요구 버전.
 * `latestVersion`: 최신 버전.
 */
@Serializable
data class VersionConfig(
    @SerialName("min_required_version") val minRequiredVersion: String,
    @SerialName("latest_version") val latestVersion: String,
)
