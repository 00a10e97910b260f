/*
 * Shows a searchable, sectioned list of timezones and reports the one the user taps.
 * TimezonePickerRoute collects the view model's state and query, runs side effects for scrolling,
 * keyboard and back navigation, and passes plain values to the stateless TimezonePickerScreen. The
 * screen shows either an empty-result message or a LazyColumn with a sticky header per section,
 * plus a side index bar when there is more than one section. The list and the index bar share one
 * LazyListState: the first visible item picks the highlighted letter through findHeaderIndex. A
 * tap or drag on the bar is mapped through indexFor and sectionStartIndices to a list position to
 * scroll to. The file-level opt-in covers stickyHeader.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.aldano.feature.setting.timezone

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.TopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.neutralColor
import com.aldano.core.designsystem.theme.primaryColor
import com.aldano.core.designsystem.theme.selectedBackgroundColor
import com.aldano.core.designsystem.theme.sectionBackgroundColor
import com.aldano.core.designsystem.theme.subTextColor
import com.aldano.core.designsystem.theme.textColor
import com.aldano.core.designsystem.theme.unselectedColor
import com.aldano.core.designsystem.theme.iconColor
import com.aldano.core.designsystem.util.ScreenSystemBars
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.throttledOnClick
import com.aldano.core.firebase.analytics.trackScreenViewEvent

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Connects the view model to the screen. Selection goes through the view model, while its
 * NavigateBack event and the back button both end in the same onBack callback.
 */
@Composable
fun TimezonePickerRoute(
    onBack: () -> Unit,
    viewModel: TimezonePickerViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The query is collected apart from uiState, so the text field shows what was typed even
    // before the filtered sections arrive.
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Restarts on every query change. A non-empty query jumps to the first item so results start
    // at the top. Clearing the query leaves the scroll position where it was.
    LaunchedEffect(searchQuery) {
        if (searchQuery.isNotEmpty()) listState.scrollToItem(0)
    }

    // Keyed on the list state, so one collector lives as long as that state. Each time a scroll
    // starts, the soft keyboard is hidden. Nothing happens when no keyboard controller is
    // available.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }.collectLatest { isScrolling ->
            if (isScrolling) keyboardController?.hide()
        }
    }

    // Keyed on Unit, so the event stream is collected once for the lifetime of this composition
    // rather than being restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                TimezonePickerEvent.NavigateBack -> onBack()
            }
        }
    }

    TimezonePickerScreen(
        query = searchQuery,
        sections = uiState.sections,
        selectedTimezoneId = uiState.selectedTimezoneId,
        onQueryChange = viewModel::onQueryChange,
        onBack = onBack,
        onTimezoneClick = viewModel::onSelectTimezone,
        listState = listState,
    )
}

/**
 * Stateless and driven only by its arguments. When the caller passes no listState, the screen
 * remembers its own.
 */
@Composable
fun TimezonePickerScreen(
    query: String,
    sections: ImmutableList<TimezoneSection>,
    selectedTimezoneId: String?,
    onQueryChange: (String) -> Unit,
    onBack: () -> Unit,
    onTimezoneClick: (TimezoneItem) -> Unit,
    listState: LazyListState = rememberLazyListState(),
) {
    trackScreenViewEvent(screenName = AnalyticsScreenName.timezoneScreen)
    ScreenSystemBars(color = backgroundColor())

    Scaffold(
        topBar = {
            Surface(color = backgroundColor(), shadowElevation = 0.dp) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(backgroundColor()),
                ) {
                    // Back taps from the top bar go through throttledOnClick instead of calling
                    // onBack directly.
                    val throttledOnBack = throttledOnClick(onClick = onBack)
                    TopAppBar(
                        title = {},
                        modifier = Modifier.padding(horizontal = 8.dp),
                        navigationIcon = {
                            BackButton(onClick = throttledOnBack)
                        },
                        windowInsets = WindowInsets(0, 0, 0, 0),
                    )

                    SearchBar(
                        query = query,
                        onQueryChange = onQueryChange,
                    )
                }
            }
        },
        containerColor = backgroundColor(),
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        if (sections.isEmpty() && query.isNotEmpty()) {
            // The empty-result message appears only when a search returns nothing. No sections
            // with an empty query falls to the list branch instead, which shows an empty list and
            // no index bar.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .imePadding(),
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    tint = iconColor(),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.timezone_search_empty),
                    style = HejhomeTheme.typography.titleMedium,
                    color = textColor(),
                )
            }
        } else {
            // List position of each section header: every section takes its header plus its items.
            val sectionStartIndices = remember(sections) {
                // Example: sections holding 3 and 2 timezones give start indices [0, 4]. The
                // second header sits after the first header and its three rows, and the list has 7
                // items in total.
                val indices = mutableListOf<Int>()
                var cursor = 0
                sections.forEach { section ->
                    indices.add(cursor)
                    cursor += 1 + section.timezones.size
                }
                indices
            }
            // derivedStateOf reads firstVisibleItemIndex, but recomposition happens only when the
            // resulting section position changes, not on every scroll frame. It is rebuilt when
            // the sections, and therefore the start indices, change.
            val selectedIndexBarPosition by remember(sectionStartIndices) {
                derivedStateOf { findHeaderIndex(sectionStartIndices, listState) }
            }
            // The index bar's callback is neither composable nor suspending, so this scope
            // launches the suspending scroll.
            val coroutineScope = rememberCoroutineScope()

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    // Items must be emitted as header first, then its rows, in section order,
                    // because sectionStartIndices assumes that layout. Keys must be unique across
                    // the whole list, since LazyColumn rejects duplicate keys. That means section
                    // titles must differ from each other, and timezone ids must differ across all
                    // sections.
                    sections.forEach { section ->
                        stickyHeader(key = "header-${section.title}") {
                            SectionHeader(title = section.title)
                        }

                        items(
                            items = section.timezones,
                            key = { it.timezoneId },
                        ) { timezone ->
                            TimezoneRow(
                                item = timezone,
                                isSelected = timezone.timezoneId == selectedTimezoneId,
                                onClick = { onTimezoneClick(timezone) },
                            )
                        }
                    }
                }

                // With a single section there is nothing to jump between, so the bar is left out.
                if (sections.size > 1) {
                    IndexBar(
                        titles = sections.map { it.title },
                        selectedIndex = selectedIndexBarPosition,
                        onSelect = { position ->
                            coroutineScope.launch {
                                // The position is clamped by indexFor to the range 0 to
                                // titles.size - 1. Titles come one per section, so the position is
                                // always a valid index into sectionStartIndices.
                                listState.scrollToItem(sectionStartIndices[position])
                            }
                        },
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .fillMaxHeight()
                            .padding(horizontal = 4.dp, vertical = 16.dp),
                    )
                }
            }
        }
    }
}

/**
 * Picks the last section whose header is at or above the first visible item. Example: with starts
 * [0, 4], item 5 gives 1 and item 3 gives 0. coerceAtLeast turns the -1 that indexOfLast returns
 * for an empty list into 0.
 */
private fun findHeaderIndex(sectionStartIndices: List<Int>, listState: LazyListState): Int {
    val firstVisibleItem = listState.firstVisibleItemIndex
    return sectionStartIndices
        .indexOfLast { it <= firstVisibleItem }
        .coerceAtLeast(0)
}

@Composable
private fun BackButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
    ) {
        // Color.Unspecified leaves the drawable's own colors untouched instead of tinting it.
        Icon(
            painter = painterResource(R.drawable.chevron_left),
            tint = Color.Unspecified,
            contentDescription = null,
        )
    }
}


/**
 * Each title gets an equal share of the height through weight(1f), which is what lets indexFor map
 * a y position linearly to an index. The caller's modifier comes before the pointer handlers, so
 * its padding is outside the touch area and the gesture size matches the titles' area.
 */
@Composable
private fun IndexBar(
    titles: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pointerInput blocks restart only when the title count changes. Reading onSelect through
    // rememberUpdatedState makes them call the latest callback rather than the one captured when
    // they started.
    val currentOnSelect by rememberUpdatedState(onSelect)

    Column(
        modifier = modifier
            .width(24.dp)
            .pointerInput(titles.size) {
                // size.height is read when each gesture happens, so a change in the bar's height
                // needs no restart.
                detectTapGestures { offset ->
                    val index = indexFor(offset.y, size.height, titles.size)
                    currentOnSelect(index)
                }
            }
            .pointerInput(titles.size) {
                // Fires on every move after touch slop, so onSelect may be called many times with
                // the same index. A finger dragged past either end is clamped by indexFor to the
                // first or last section.
                detectVerticalDragGestures { change, _ ->
                    currentOnSelect(indexFor(change.position.y, size.height, titles.size))
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        titles.forEachIndexed { index, title ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = title,
                    color = if (index == selectedIndex) primaryColor() else unselectedColor(),
                    style = HejhomeTheme.typography.labelSmall,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun TimezoneRow(
    item: TimezoneItem,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The background and clickable sit before the padding, so the whole padded row is both colored
    // and tappable.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) selectedBackgroundColor() else backgroundColor())
            .combinedClickableWithoutEffect { onClick() }
            .padding(horizontal = 24.dp, vertical = 16.dp),
    ) {
        // Unweighted children of a Row are measured first, so the country name takes its width
        // first. The description, weighted without fill, gets what remains and is ellipsized.
        Text(
            text = item.countryName,
            modifier = Modifier.padding(end = 8.dp),
            style = HejhomeTheme.typography.bodyLarge,
            color = textColor(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            text = item.displayDescription,
            modifier = Modifier.weight(1f, fill = false),
            style = HejhomeTheme.typography.bodyLarge,
            color = subTextColor(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
) {
    // The first padding is the margin outside the border, and the second is the space between the
    // border and the content.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp)
            .border(width = 1.dp, color = neutralColor(), shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            tint = subTextColor(),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Box(
            modifier = Modifier.weight(1f),
        ) {
            // The hint is drawn under the transparent text field in the same Box, so it shows only
            // while the query is empty.
            if (query.isEmpty()) {
                Text(
                    text = stringResource(R.string.timezone_search_hint),
                    style = HejhomeTheme.typography.bodyLarge,
                    color = neutralColor(),
                )
            }
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = HejhomeTheme.typography.bodyLarge.copy(color = textColor()),
                cursorBrush = SolidColor(primaryColor()),
                singleLine = true,
            )
        }
        // Clearing sends an empty query. The route's scroll-to-top effect runs only for non-empty
        // queries, so clearing keeps the current scroll position.
        if (query.isNotEmpty()) {
            Icon(
                imageVector = Icons.Default.Close,
                tint = subTextColor(),
                contentDescription = null,
                modifier = Modifier
                    .size(14.dp)
                    .combinedClickableWithoutEffect { onQueryChange("") },
            )
        }
    }
}

@Composable
private fun SectionHeader(title: String) {
    Text(
        text = title,
        style = HejhomeTheme.typography.titleMedium,
        color = textColor(),
        modifier = Modifier
            .fillMaxWidth()
            .background(sectionBackgroundColor())
            .padding(horizontal = 24.dp, vertical = 8.dp),
    )
}

// Maps a vertical touch position within the bar to a section index.
private fun indexFor(y: Float, height: Int, size: Int): Int {
    // Example: height 400 with 4 titles, y 150 gives 1.5, which truncates to 1. y -20 truncates to
    // 0. y 410 gives 4, which is clamped to 3. size must be at least 1, because coerceIn throws
    // when the upper bound is below zero, and the bar is only shown for more than one section.
    return ((y / height) * size).toInt().coerceIn(0, size - 1)
}
