/*
 * Declares a suspending lookup that returns the country list for a given language.
 */
package com.aldano.core.data.local.datasource

import com.aldano.core.model.country.CountryData
import com.aldano.core.model.country.CountryLanguage

interface CountryDataSource {
    suspend fun getCountries(language: CountryLanguage): List<CountryData>
}
