/*
 * Shows a country or region picker: a fixed top area with a back button and a search field, then,
 * after a short delay, either a spinner, a no-results message or a sectioned country list. All
 * data is passed in from the caller, including the query, sections, section titles, list state and
 * selected code. The screen hands query edits, closing, index-bar picks and country taps back
 * through callbacks and keeps only its own readiness flag. The file-wide opt-in covers
 * stickyHeader, which is experimental foundation API.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.aldano.feature.auth.country.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.TopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.iconColor
import com.aldano.core.designsystem.theme.primaryColor
import com.aldano.core.designsystem.theme.surfaceColor
import com.aldano.core.designsystem.theme.textColor
import com.aldano.core.designsystem.theme.textFieldBorderColor
import com.aldano.core.designsystem.theme.textFieldContainerColor
import com.aldano.core.designsystem.util.ContentWidthLimiter
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.throttledOnClick
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.country.CountryData
import com.aldano.feature.auth.AuthTestTags
import com.aldano.feature.auth.country.component.CountryIndexBar
import com.aldano.feature.auth.country.model.CountrySection

/**
 * The list is built from sections, while the index bar is built from sectionTitles, so the caller
 * must keep the two matching. The screen never scrolls by itself: a chosen index title only goes
 * to onSectionSelected, and listState is shared with the LazyColumn so its owner can move the
 * list.
 */
@Composable
internal fun CountryPickerScreen(
    query: String,
    sectionTitles: ImmutableList<String>,
    listState: LazyListState,
    selectedCountryCode: String,
    onQueryChange: (String) -> Unit,
    onClose: () -> Unit,
    onSectionSelected: (String) -> Unit,
    sections: ImmutableList<CountrySection>,
    onCountryClick: (CountryData) -> Unit,
) {
    trackScreenViewEvent(AnalyticsScreenName.selectCountryScreen)
    // A progress indicator is shown until the initial delay has passed.
    var isReady by remember { mutableStateOf(false) }
    // Keyed on Unit, so the effect starts once when the screen enters composition and does not
    // restart on recomposition. If the screen leaves composition within the delay, the coroutine
    // is cancelled and isReady stays false. On re-entry the remembered flag is recreated, so the
    // spinner shows again.
    LaunchedEffect(Unit) {
        // For 300 ms the content slot shows only the spinner, whatever the sections hold.
        delay(300)
        isReady = true
    }
    ContentWidthLimiter(color = backgroundColor()) {
        // With zero content insets, innerPadding covers only the top bar area, so each content
        // branch below adds navigationBarsPadding itself.
        Scaffold(
            modifier = Modifier.testTag("auth_country_picker_screen"),
            topBar = {
                Surface(
                    color = backgroundColor(),
                    shadowElevation = 0.dp,
                ) {
                    // Putting the title bar and the search field in the topBar slot keeps both
                    // fixed while the list scrolls, and innerPadding then includes their combined
                    // height.
                    Column(
                        modifier = Modifier.fillMaxWidth().background(backgroundColor()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Zero window insets are passed here as well as on the Scaffold, so no
                        // system-bar inset is added at this point.
                        TopAppBar(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            title = {
                                Text(stringResource(id = R.string.select_your_country_or_region))
                            },
                            navigationIcon = {
                                IconButton(
                                    onClick = throttledOnClick { onClose() },
                                    modifier = Modifier.testTag("auth_country_picker_back"),
                                ) {
                                    Icon(
                                        Icons.AutoMirrored.Filled.ArrowBack,
                                        contentDescription = null,
                                    )
                                }
                            },
                            windowInsets = WindowInsets(0, 0, 0, 0),
                        )

                        // The field shows only the query the caller passes back. Each edit goes to
                        // onQueryChange, and if the caller does not store it, typed text does not
                        // appear.
                        OutlinedTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("auth_country_picker_search_input")
                                .padding(horizontal = 24.dp, vertical = 8.dp),
                            value = query,
                            onValueChange = onQueryChange,
                            placeholder = { Text(stringResource(id = R.string.search_for_a_country_or_region)) },
                            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                            trailingIcon = if (query.isNotEmpty()) {
                                {
                                    IconButton(
                                        onClick = throttledOnClick { onQueryChange("") },
                                        modifier = Modifier.testTag("auth_country_picker_search_clear"),
                                    ) {
                                        Icon(Icons.Default.Close, contentDescription = null)
                                    }
                                }
                            } else {
                                // Null leaves the trailing slot empty, rather than reserving an
                                // empty icon area.
                                null
                            },
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedContainerColor = textFieldContainerColor(),
                                unfocusedContainerColor = textFieldContainerColor(),
                                focusedBorderColor = textFieldBorderColor(),
                                unfocusedBorderColor = textFieldBorderColor(),
                            ),
                        )
                    }
                }
            },
            containerColor = backgroundColor(),
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { innerPadding ->
            if (!isReady) {
                // During the delay only this spinner is composed, and return@Scaffold leaves the
                // content lambda so the list is not built yet.
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding).navigationBarsPadding(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = primaryColor())
                }
                return@Scaffold
            }
            // The no-results message needs both an empty section list and a non-empty query. For
            // example, the query "zz" with no matches shows the message. No sections with an empty
            // query falls through to an empty list, and the index bar still depends on
            // sectionTitles.
            if (sections.isEmpty() && query.isNotEmpty()) {
                // imePadding keeps the centred message above the soft keyboard, which is likely
                // open while the user is typing a search.
                Column(
                    modifier = Modifier.fillMaxSize().padding(innerPadding).navigationBarsPadding().imePadding(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        Icons.Default.Search,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = iconColor(),
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        stringResource(R.string.search_no_result),
                        style = HejhomeTheme.typography.bodyMedium,
                        color = textColor(),
                    )
                }
                return@Scaffold
            }
            // The Box lets the index bar be drawn on top of the list instead of taking its own
            // column.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The index bar appears only for two or more titles, and the same flag widens each
                // row's end padding so the names do not run under it. For example, a single title
                // "A" gives no bar and 24 dp end padding, while two titles give the bar and 40 dp.
                val isIndexBarVisible = sectionTitles.size >= 2
                LazyColumn(
                    modifier = Modifier.fillMaxSize().testTag("auth_country_picker_list"),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 24.dp),
                ) {
                    // Every section adds one sticky header keyed "header-" plus its title,
                    // followed by one item per country keyed by name. LazyColumn requires keys to
                    // be unique across the whole list, so titles must not repeat and names must
                    // not repeat across sections.
                    sections.forEach { section ->
                        stickyHeader(key = "header-${section.title}") {
                            SectionHeader(title = section.title)
                        }
                        // Items are keyed by name, but selection is matched by code, so the
                        // highlighted row is the one whose code equals selectedCountryCode.
                        items(
                            items = section.countries,
                            key = { it.name },
                        ) { country ->
                            CountryItem(
                                country = country,
                                isIndexBarVisible = isIndexBarVisible,
                                selected = country.code == selectedCountryCode,
                                onClick = { onCountryClick(country) },
                            )
                        }
                    }
                }

                // Drawn after the list, so it sits above the rows, centred vertically at the end
                // edge with 16 dp end padding.
                if (isIndexBarVisible) {
                    CountryIndexBar(
                        titles = sectionTitles,
                        onSelect = onSectionSelected,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 16.dp),
                    )
                }
            }
        }
    }
}

/**
 * A full-width row labelled with the name and the code in brackets, such as "Korea (KR)", whose
 * test tag is derived from the code. The selected row gets the primary colour as its background.
 */
@Composable
private fun CountryItem(
    country: CountryData,
    selected: Boolean,
    onClick: () -> Unit,
    isIndexBarVisible: Boolean,
) {
    // The background comes before the padding, so the colour fills the padded area. The click
    // modifier also comes before the padding, so the whole padded row reacts to taps, with no
    // visual feedback.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(AuthTestTags.countryPickerItemTag(country.code))
            .background(if (selected) primaryColor() else backgroundColor())
            .combinedClickableWithoutEffect(onClick = onClick)
            .padding(
                start = 24.dp,
                end = if (isIndexBarVisible) 40.dp else 24.dp,
                top = 8.dp,
                bottom = 8.dp,
            ),
    ) {
        Text(
            text = "${country.name} (${country.code})",
            style = HejhomeTheme.typography.bodyLarge,
            color = textColor(),
        )
    }
}

/**
 * A title bar drawn with the surface colour over the full width, so the pinned header stays opaque
 * over the rows scrolling under it.
 */
@Composable
private fun SectionHeader(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(surfaceColor())
            .padding(horizontal = 24.dp, vertical = 8.dp),
    ) {
        Text(
            text = title,
            style = HejhomeTheme.typography.titleSmall,
            color = textColor(),
        )
    }
}
