/*
 * Backs a timezone picker: a list of region-based timezone entries is built once per collection on
 * the IO dispatcher, then combined with the search query and a value observed from the account
 * repository into UI state. Filtering ignores accents and case, and the result is split into index
 * sections whose order depends on the device language. Selecting an entry calls the repository's
 * sync and then its update with the alias-resolved ID, and emits a navigate-back event only after
 * both return. The companion object holds locale-specific grouping tables and helpers for display
 * names and aliases.
 */
package com.aldano.feature.setting.timezone

import android.content.Context
import android.icu.text.TimeZoneNames
import android.icu.util.TimeZone
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.designsystem.R
import com.aldano.core.model.error.ErrorClassifier
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.Collator
import java.text.Normalizer
import java.util.Locale
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class TimezonePickerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * No replay and no buffer, so an event emitted while nothing collects is dropped rather than
     * queued.
     */
    private val _events = MutableSharedFlow<TimezonePickerEvent>()
    val events: SharedFlow<TimezonePickerEvent> = _events.asSharedFlow()

    /**
     * A cold flow, so the whole list is rebuilt each time uiState starts collecting again, for
     * example after the five-second stop timeout has expired.
     */
    private val allTimezones: Flow<List<TimezoneItem>> = flow {
        val locale = Locale.getDefault()
        val collator = Collator.getInstance(locale)
        // IDs outside these prefixes, such as "Etc/UTC", are dropped before any region lookup.
        val allowedRegionPrefixes = setOf(
            "Africa/", "America/", "Antarctica/", "Asia/", "Atlantic/",
            "Australia/", "Europe/", "Indian/", "Pacific/",
        )
        val timezones = java.util.TimeZone.getAvailableIDs()
            .filter { tzId -> allowedRegionPrefixes.any(tzId::startsWith) }
            .mapNotNull { tzId ->
                val region = try {
                    // Unknown IDs can make the ICU lookup throw; such an entry is skipped rather
                    // than failing the whole list.
                    TimeZone.getRegion(tzId)
                } catch (_: Exception) {
                    null
                }

                // "001" is the ICU code for the world region (no specific country)
                if (region.isNullOrEmpty() || region == "001") return@mapNotNull null

                // An entry is dropped when its region has no real name in the current locale,
                // meaning the name is blank or just echoes the region code. The English name falls
                // back to the code instead.
                val localizedCountry = Locale("", region).getDisplayCountry(locale)
                    .takeIf { it.isNotBlank() && it != region } ?: return@mapNotNull null
                val englishCountry = Locale("", region).getDisplayCountry(Locale.ENGLISH)
                    .takeIf { it.isNotBlank() && it != region } ?: region
                // For example, "America/Argentina/Buenos_Aires" gives "Buenos Aires", so the
                // description becomes "Argentina/Buenos Aires".
                val rawCity = tzId.substringAfterLast('/').replace('_', ' ')
                val displayDescription = "$englishCountry/$rawCity"

                TimezoneItem(
                    countryName = localizedCountry,
                    displayDescription = displayDescription,
                    timezoneId = tzId,
                    sectionKey = getInitialGroup(localizedCountry, locale),
                )
            }
            .sortedWith(compareBy<TimezoneItem, String>(collator) { it.countryName }.thenBy { it.displayDescription })

        emit(timezones)
    }.flowOn(Dispatchers.IO)

    /**
     * Filtering runs on the Default dispatcher. The latest state stays shared for five seconds
     * after the last subscriber leaves, and the empty default state is shown until the first
     * combination arrives.
     */
    val uiState: StateFlow<TimezonePickerUiState> = combine(
        _searchQuery,
        allTimezones,
        accountRepository.observeAccessToken(),
    ) { query, timezones, selectedId ->
        val normalizedQuery = normalizeSearchText(query.trim())

        // A query that is empty or only whitespace shows the full sorted list.
        val displayedTimezones = if (normalizedQuery.isBlank()) {
            timezones
        } else {
            // An entry matches when any of its three fields contains the normalized query, so
            // typing "sao" finds "Sao Paulo".
            timezones.filter { item ->
                normalizeSearchText(item.countryName).contains(normalizedQuery) ||
                    normalizeSearchText(item.displayDescription).contains(normalizedQuery) ||
                    normalizeSearchText(item.timezoneId).contains(normalizedQuery)
            }
        }

        TimezonePickerUiState(
            sections = buildSections(displayedTimezones),
            selectedTimezoneId = selectedId,
        )
    }.flowOn(Dispatchers.Default).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = TimezonePickerUiState(),
    )

    /**
     * groupBy keeps the collator order inside each section. Keys in the locale's list come first
     * in that list's order, and any other keys follow in plain string order.
     */
    private fun buildSections(items: List<TimezoneItem>): ImmutableList<TimezoneSection> {
        val groupedByKey = items.groupBy { it.sectionKey }
        // The default locale is read again here, separately from when the list was built.
        val orderedKeys = getSectionKeys(Locale.getDefault())
        val knownSections = orderedKeys.mapNotNull { key ->
            groupedByKey[key]?.let { TimezoneSection(title = key, timezones = it.toImmutableList()) }
        }
        val unknownSections = (groupedByKey.keys - orderedKeys.toSet())
            .sorted()
            .map { key -> TimezoneSection(title = key, timezones = groupedByKey.getValue(key).toImmutableList()) }
        return (knownSections + unknownSections).toImmutableList()
    }

    fun onQueryChange(query: String) {
        _searchQuery.value = query
    }

    fun onSelectTimezone(item: TimezoneItem) {
        // Any exception thrown by either repository call skips the navigation event. Errors the
        // classifier marks to swallow end silently, and the rest are only logged.
        viewModelScope.launch {
            try {
                accountRepository.syncTimezone(item.timezoneId)
                // The sync receives the picked ID unchanged, while the update receives the
                // alias-resolved one.
                accountRepository.updateTimezone(resolveAlias(item.timezoneId))
                _events.emit(TimezonePickerEvent.NavigateBack)
            } catch (e: Exception) {
                if (ErrorClassifier.classify(e).shouldSwallow()) return@launch
                Timber.e(e, "Failed to update timezone: ${item.timezoneId}")
            }
        }
    }

    companion object {
        /**
         * Nineteen initial consonants, in the order the syllable index arithmetic in
         * getInitialGroup expects.
         */
        private val koreanInitials = listOf(
            "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ",
            "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ",
        )

        /**
         * Folds each double consonant into its plain form, so these syllables share a section with
         * it.
         */
        private val doubleConsonantMap = mapOf(
            "ㄲ" to "ㄱ", "ㄸ" to "ㄷ", "ㅃ" to "ㅂ", "ㅆ" to "ㅅ", "ㅉ" to "ㅈ",
        )

        /**
         * The section order for Korean, ending with "#" for names that do not start with a
         * syllable.
         */
        private val koreanInitialConsonants =
            listOf("ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "#")

        private val latinInitials = ('A'..'Z').map(Char::toString) + "#"

        /**
         * Each range of code points maps to its row label. A first character outside every range
         * goes to "#".
         */
        private val japaneseRowRanges = listOf(
            (0x30A2..0x30AA) to "ア",
            (0x30AB..0x30B4) to "カ",
            (0x30B5..0x30BE) to "サ",
            (0x30BF..0x30C9) to "タ",
            (0x30CA..0x30CE) to "ナ",
            (0x30CF..0x30DD) to "ハ",
            (0x30DE..0x30E2) to "マ",
            (0x30E4..0x30E8) to "ヤ",
            (0x30E9..0x30ED) to "ラ",
            (0x30EF..0x30F3) to "ワ",
        )

        private val japaneseRowInitials = japaneseRowRanges.map { it.second } + "#"

        /**
         * These IDs take their display name from string resources instead of ICU.
         */
        private val timezoneNameResIds = mapOf(
            "America/Ciudad_Juarez" to R.string.S4,
            "America/Coyhaique" to R.string.T4,
            "America/Montreal" to R.string.U4,
        )

        /**
         * NFD splits accented letters into a base letter plus combining marks, which the regex
         * removes, so "Café" becomes "cafe". Both the query and the fields pass through here, so
         * they compare in the same form.
         */
        private fun normalizeSearchText(text: String): String =
            Normalizer.normalize(text, Normalizer.Form.NFD)
                .replace("\\p{Mn}+".toRegex(), "")
                .lowercase(Locale.ROOT)

        /**
         * Tries, in order: a resource override, the ICU exemplar location for the canonical ID,
         * and then the last ID segment with underscores turned to spaces. It returns null only
         * when that last segment is blank.
         */
        fun getTimezoneDisplayName(
            context: Context,
            timezoneId: String,
            timezoneNames: TimeZoneNames = TimeZoneNames.getInstance(Locale.getDefault()),
        ): String? {
            if (timezoneId in timezoneNameResIds) {
                return context.getString(timezoneNameResIds[timezoneId]!!)
            }

            // A null or failed canonical lookup falls back to the ID as given.
            val canonicalId = try {
                TimeZone.getCanonicalID(timezoneId)
            } catch (_: Exception) {
                null
            } ?: timezoneId

            val exemplarName = try {
                timezoneNames.getExemplarLocationName(canonicalId)
            } catch (_: Exception) {
                null
            }

            if (!exemplarName.isNullOrBlank()) return exemplarName

            return canonicalId.substringAfterLast('/').takeIf { it.isNotBlank() }?.replace('_', ' ')
        }

        private val timezoneAliases = mapOf(
            "America/Coyhaique" to "America/Santiago",
        )

        /**
         * IDs without an alias are returned unchanged.
         */
        fun resolveAlias(timezoneId: String): String =
            timezoneAliases[timezoneId] ?: timezoneId

        fun getInitialGroup(name: String, locale: Locale): String {
            // An empty name goes to "#".
            val first = name.firstOrNull() ?: return "#"
            return when (locale.language) {
                "ko" -> {
                    if (first.code in 0xAC00..0xD7A3) {
                        // Each initial consonant covers 21 vowels x 28 final consonants
                        val consonant = koreanInitials[(first.code - 0xAC00) / (21 * 28)]
                        doubleConsonantMap[consonant] ?: consonant
                    } else {
                        "#"
                    }
                }

                "ja" -> japaneseRowRanges.firstOrNull { first.code in it.first }?.second ?: "#"
                else -> {
                    val upper = first.uppercaseChar()
                    // Only ASCII letters get their own section, so a name starting with "É" lands
                    // in "#".
                    if (upper in 'A'..'Z') upper.toString() else "#"
                }
            }
        }

        /**
         * Supplies the ordered keys that buildSections uses; any language other than Korean or
         * Japanese gets A–Z plus "#".
         */
        fun getSectionKeys(locale: Locale): List<String> = when (locale.language) {
            "ko" -> koreanInitialConsonants
            "ja" -> japaneseRowInitials
            else -> latinInitials
        }
    }
}
