package com.aldano.feature.auth.country.screen

import com.aldano.core.model.country.CountryLanguage
import com.aldano.feature.auth.country.model.CountrySection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** Pure UI data for the country picker. */
data class CountryPickerUiState(
    val language: CountryLanguage = CountryLanguage.KO,
    val sections: ImmutableList<CountrySection> = persistentListOf(),
    val sectionTitles: ImmutableList<String> = persistentListOf(),
    val selectedCountryCode: String = "",
)
