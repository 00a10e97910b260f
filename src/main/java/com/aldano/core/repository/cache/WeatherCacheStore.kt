package com.aldano.core.repository.cache

import com.aldano.core.model.ui.HWeatherBean

/**
 * 날씨 카드의 디스크 캐시 인터페이스. homeId별 마지막 날씨를 영속한다.
 *
 * 로케일이 다르면 미스로 처리하도록 [load] 에 localeTag 를 받는다.
 */
interface WeatherCacheStore {
    suspend fun save(homeId: Long, localeTag: String, weather: HWeatherBean)
    /**
     * Returns null when nothing is cached or the locale differs.
     */
    suspend fun load(homeId: Long, localeTag: String): HWeatherBean?
}
