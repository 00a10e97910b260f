/*
 * Keeps the user's selected country in a StateFlow and saves every change through the data source,
 * while country lists are read straight from the other data source. The first value is read from
 * storage while the singleton is being built, and that read blocks the building thread. A blank
 * stored code falls back to code "82" with an empty name. Selecting a country updates the flow at
 * once and then saves in the background, one write at a time under a mutex.
 */
package com.aldano.core.repository.impl

import com.aldano.core.data.local.datasource.CountryDataSource
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.model.country.CountryData
import com.aldano.core.model.country.CountryLanguage
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.core.repository.SelectedCountry
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class CountryCodeRepositoryImpl @Inject constructor(
    private val countryDataSource: CountryDataSource,
    private val hejhomeDataSource: HejhomeDataSource,
) : CountryCodeRepository {

    /**
     * SupervisorJob keeps one failed background write from cancelling later writes launched on
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val writeMutex = Mutex()

    override suspend fun loadCountries(language: CountryLanguage): List<CountryData> =
        countryDataSource.getCountries(language)

    private val _selectedCountry = MutableStateFlow(runBlocking { loadPersistedCountry() })

    override val selectedCountry: StateFlow<SelectedCountry> = _selectedCountry

    override fun selectCountry(name: String, code: String) {
        _selectedCountry.value = SelectedCountry(name = name, code = code)
        scope.launch {
            writeMutex.withLock {
                // Reads the newest value inside the lock, so after quick selections A then B the
                // last write always stores B, whatever order the launches run in.
                val latest = _selectedCountry.value
                hejhomeDataSource.setSelectedCountry(latest.name, latest.code)
            }
        }
    }

    private suspend fun loadPersistedCountry(): SelectedCountry {
        // Only the first emission of the stored flow is used.
        val code = hejhomeDataSource.getSelectedCountryCode().first()
        // Falls back to the default code when nothing has been stored yet
        return if (code.isBlank()) {
            SelectedCountry(name = "", code = "82")
        } else {
            val name = hejhomeDataSource.getSelectedCountryName().first()
            SelectedCountry(name = name, code = code)
        }
    }
}
