package com.aldano.base.observability

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * 원격 관측성 설정([ObservabilityConfigDTO])의 단일 소스 `Json`. 스토어/fetcher 가 공유한다.
 */
internal val json: Json = Json { configureJson() }

/**
 * The store and the fetcher both decode through this one instance, so a payload the fetcher
 * accepts decodes the same way on load.
 */
private fun JsonBuilder.configureJson() {
    ignoreUnknownKeys = true
    isLenient = true
}
