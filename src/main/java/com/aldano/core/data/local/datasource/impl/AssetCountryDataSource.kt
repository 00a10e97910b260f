/*
 * Reads a bundled JSON country list from the app assets for the requested language and decodes it
 * on the IO dispatcher, returning an empty list if reading or parsing fails.
 */
package com.aldano.core.data.local.datasource.impl

import android.content.Context
import com.aldano.core.data.local.datasource.CountryDataSource
import com.aldano.core.model.country.CountryData
import com.aldano.core.model.country.CountryLanguage
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import timber.log.Timber
import javax.inject.Inject

class AssetCountryDataSource @Inject constructor(
    @ApplicationContext private val context: Context
) : CountryDataSource {

    private val json = Json {
        // Lets asset entries carry fields that CountryData does not declare.
        ignoreUnknownKeys = true
    }

    override suspend fun getCountries(language: CountryLanguage): List<CountryData> = withContext(Dispatchers.IO) {
        try {
            val fileName = when (language) {
                CountryLanguage.KO -> "countries_ko.json"
                CountryLanguage.EN -> "countries_en.json"
                // The Japanese file uses the jp suffix, not ja.
                CountryLanguage.JA -> "countries_jp.json"
            }

            // The path is relative to the assets root, for example country/countries_en.json, and
            // use closes the stream after reading.
            val jsonString = context.assets.open("country/$fileName")
                .bufferedReader()
                .use { it.readText() }

            json.decodeFromString<List<CountryData>>(jsonString)
        } catch (e: Exception) {
            // A missing file and malformed JSON both end up as an empty list, so callers cannot
            // tell them apart.
            Timber.e(e, "Failed to load countries for language: $language")
            emptyList()
        }
    }
}
