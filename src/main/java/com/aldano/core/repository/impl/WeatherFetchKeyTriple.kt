/*
 * Packs a weather fetch key, a locale tag and an integer into one Triple, so it can be passed
 * wherever a three-argument function is expected.
 */
package com.aldano.core.repository.impl

import com.aldano.core.repository.impl.HomeRepositoryImpl.WeatherFetchKey
import kotlin.Triple

internal object WeatherFetchKeyTriple : Function3<WeatherFetchKey, String, Int, Triple<WeatherFetchKey, String, Int>> {
    override fun invoke(
        key: WeatherFetchKey,
        localeTag: String,
        value: Int,
    ): Triple<WeatherFetchKey, String, Int> = Triple(key, localeTag, value)
}
