/*
 * Backs the country picker screen. The country list is loaded for the app language, and sections
 * are rebuilt by filtering and grouping whenever the search query or the repository's selected
 * country changes. The language is the saved app locale or, failing that, the first system locale.
 * The result is shared as uiState while it is subscribed and for five seconds afterwards.
 */
package com.aldano.feature.auth.country.screen

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.country.CountryData
import com.aldano.core.model.country.CountryLanguage
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.feature.auth.country.CountrySectionOrder
import com.aldano.feature.auth.country.model.CountrySection
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CountryPickerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val countryCodeRepository: CountryCodeRepository,
) : ViewModel() {
    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    /**
     * Runs on the IO dispatcher each time uiState sharing starts, and a saved "locale" preference
     * wins over the system locale's language code.
     */
    private val countriesWithLanguage = flow {
        val prefs = context.getSharedPreferences("hejhome_app_language", Context.MODE_PRIVATE)
        val saved = prefs.getString("locale", null)
        val lang = CountryLanguage.fromCode(saved ?: context.resources.configuration.locales[0].language)
        emit(lang to countryCodeRepository.loadCountries(lang))
    }.flowOn(Dispatchers.IO)

    /**
     * 검색어, 국가 목록, 선택 국가를 합쳐 섹션별로 필터·그룹핑한 화면 상태.
     */
    val uiState: StateFlow<CountryPickerUiState> = combine(
        _query,
        countriesWithLanguage,
        countryCodeRepository.selectedCountry,
    ) { q, (lang, countries), selected ->
        val order = CountrySectionOrder.sectionTitles(lang)
        val trimmed = q.trim()
        // A query that is blank or only whitespace shows every country.
        val filtered = if (trimmed.isBlank()) {
            countries
        } else {
            // Name matching uses the trimmed query, while dial-code matching drops one leading
            // plus, so "+82" and "82" match the same dial code.
            val dialQuery = trimmed.removePrefix("+")
            countries.filter {
                it.name.contains(trimmed, ignoreCase = true) ||
                    it.code.contains(dialQuery)
            }
        }
        // Countries whose initial is blank or outside the language's section order all land in the
        // # group.
        val grouped = filtered
            .groupBy { normalizeSectionKey(it.section, order) }
        // Sections follow order and empty ones are dropped, so the # group appears only if order
        // itself contains "#".
        val sections = order
            .mapNotNull { key ->
                val items = grouped[key].orEmpty()
                if (items.isEmpty()) null else CountrySection(
                    title = key,
                    countries = items,
                )
            }
            .toImmutableList()

        CountryPickerUiState(
            language = lang,
            sections = sections,
            sectionTitles = sections.map { it.title }.toImmutableList(),
            selectedCountryCode = selected.code,
        )
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CountryPickerUiState())

    fun onQueryChange(q: String) { _query.value = q }

    fun selectCountry(country: CountryData) {
        // The selection is handed to the repository, and the new state comes back into uiState
        // through selectedCountry.
        countryCodeRepository.selectCountry(country.name, country.code)
    }

    /**
     * 국가 섹션 키를 정규화한다.
     * 1) 섹션 순서에 속한 키는 그대로 반환
     * 2) 그 외 키와 빈 값은 `#`로 매핑
     */
    private fun normalizeSectionKey(
        raw: String,
        order: List<String>,
    ): String {
        val s = raw.trim()
        if (s.isBlank()) return "#"
        if (s in order) return s
        return "#"
    }
}
