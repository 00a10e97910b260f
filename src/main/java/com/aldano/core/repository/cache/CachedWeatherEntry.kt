/*
 * Serializable cache record holding one locale tag's weather condition, temperature, icon URLs,
 * optional mark/detail and dashboard items.
 */
package com.aldano.core.repository.cache

import kotlinx.serialization.Serializable

/**
 * Defaulted fields let kotlinx.serialization decode entries that omit them.
 */
@Serializable
data class CachedWeatherEntry(
    val localeTag: String,
    val condition: String,
    val temp: String,
    val iconUrl: String,
    val inIconUrl: String,
    val mark: String? = null,
    val conditionDetail: String? = null,
    val dashBoard: List<CachedDashBoardItem> = emptyList()
)
