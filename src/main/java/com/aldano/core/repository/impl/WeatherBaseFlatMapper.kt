/*
 * Turns a (key, location, extra) triple into the weather flow for that home and forwards all of
 * its values into the given collector.
 */
package com.aldano.core.repository.impl

import kotlin.Triple

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class WeatherBaseFlatMapper(
    private val repository: HomeRepositoryImpl
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        value: Triple<HomeRepositoryImpl.WeatherFetchKey, String?, *>
    ) {
        // The third element of the triple is ignored, and a null location is passed on as an empty
        // string.
        val (key, location) = value
        val homeId = key.homeId
        val home = key.home
        collector.emitAll(flow { emitWeatherFlow(homeId, repository, home, location.orEmpty()) })
    }
}
