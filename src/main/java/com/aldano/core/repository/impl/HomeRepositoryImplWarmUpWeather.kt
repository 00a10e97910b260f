/*
 * Adds a suspend call to HomeRepositoryImpl that reads observeWeather() with a non-null predicate.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.ui.HWeatherBean
import kotlinx.coroutines.flow.first

internal suspend fun HomeRepositoryImpl.collectWeatherWarmUp(): HWeatherBean? =
    observeWeather().first { it != null }
