/*
 * Connects the country picker screen to its view model by collecting the UI state and query and
 * handing callbacks to CountryPickerScreen. A non-empty query scrolls the list back to the top,
 * and any scroll gesture hides the keyboard. Choosing a section jumps to its header through an
 * index map that is rebuilt only when the sections change. Clicking a country hides the keyboard,
 * passes the country to selectCountry and then calls onClose.
 */
package com.aldano.feature.auth.country.screen

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.feature.auth.country.model.CountrySection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

/**
 * Stateful route: resolves the Hilt [CountryPickerViewModel], collects UI state,
 * and delegates all rendering to the stateless [CountryPickerScreen].
 */
@Composable
fun CountryPickerRoute(
    onClose: () -> Unit,
    viewModel: CountryPickerViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val query by viewModel.query.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    val headerIndexMap = remember(uiState.sections) {
        buildHeaderIndexMap(uiState.sections)
    }

    // Restarts on every query change, and clearing the query leaves the scroll position where it
    // is.
    LaunchedEffect(query) {
        if (query.isNotEmpty()) {
            listState.scrollToItem(0)
        }
    }

    // Keyed on listState, so one collector runs for the route's lifetime and hides the keyboard
    // each time scrolling starts.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }.collectLatest { isScrolling ->
            if (isScrolling) keyboardController?.hide()
        }
    }

    // A section title missing from headerIndexMap is ignored, and no scroll is launched.
    CountryPickerScreen(
        query = query,
        sectionTitles = uiState.sectionTitles,
        listState = listState,
        selectedCountryCode = uiState.selectedCountryCode,
        onQueryChange = viewModel::onQueryChange,
        onClose = onClose,
        onSectionSelected = { title ->
            keyboardController?.hide()
            headerIndexMap[title]?.let { index ->
                coroutineScope.launch { listState.scrollToItem(index) }
            }
        },
        sections = uiState.sections,
        onCountryClick = { country ->
            keyboardController?.hide()
            viewModel.selectCountry(country)
            onClose()
        },
    )
}

/** Maps each section title to the list index of its header; each section takes its countries plus one header row. */
internal fun buildHeaderIndexMap(sections: ImmutableList<CountrySection>): Map<String, Int> {
    // Entries keep section order, and a repeated title keeps the later section's index.
    val map = LinkedHashMap<String, Int>(sections.size)
    var index = 0
    for (section in sections) {
        map[section.title] = index
        // For example, section A with 3 countries maps to 0, so the next section B maps to 4.
        index += section.countries.size + 1
    }
    return map
}
