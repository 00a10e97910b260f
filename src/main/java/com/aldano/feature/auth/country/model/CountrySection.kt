/*
 * Pairs a section title with the countries listed under it.
 */
package com.aldano.feature.auth.country.model

import com.aldano.core.model.country.CountryData

data class CountrySection(
    val title: String,
    val countries: List<CountryData>,
)
