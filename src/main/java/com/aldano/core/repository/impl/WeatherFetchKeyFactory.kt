package com.aldano.core.repository.impl

import com.aldano.core.model.ui.HHomeBean

/**
 * Builds a [HomeRepositoryImpl.WeatherFetchKey] for the given home id, together with the first
 * home in [homes] that has this id, or null if there is none.
 */
internal fun createWeatherFetchKey(
    id: Long,
    homes: List<HHomeBean>,
    tempUnit: Int,
    pressureUnit: Int,
    windspeedUnit: Int,
): HomeRepositoryImpl.WeatherFetchKey {
    // No matching home leaves the bean null; the key still carries the id and all three units.
    val bean = homes.find { it.id == id }
    return HomeRepositoryImpl.WeatherFetchKey(
        id,
        bean,
        tempUnit,
        pressureUnit,
        windspeedUnit,
    )
}
