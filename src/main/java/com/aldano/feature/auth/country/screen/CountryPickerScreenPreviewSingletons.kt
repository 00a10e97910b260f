/*
 * Holds one composable lambda that draws CountryPickerScreen with fixed sample data for previews:
 * a single section holding one country, an empty query, and callbacks that do nothing.
 */
package com.aldano.feature.auth.country.screen

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.aldano.core.model.country.CountryData
import com.aldano.feature.auth.country.model.CountrySection
import kotlinx.collections.immutable.persistentListOf

internal object CountryPickerScreenPreviewSingletons {
    /**
     * rememberLazyListState is called inside the lambda because it is composable and can only run
     * during composition. The one entry in sectionTitles matches the title of the only section.
     */
    val lambdaPreview: @Composable (() -> Unit) = {
        CountryPickerScreen(
            selectedCountryCode = "82",
            query = "",
            sections = persistentListOf(
                CountrySection(
                    title = "ㄱ",
                    countries = listOf(
                        CountryData(name = "가나", code = "233", section = "ㄱ"),
                    )
                )
            ),
            listState = rememberLazyListState(),
            sectionTitles = persistentListOf("ㄱ"),
            onQueryChange = {},
            onSectionSelected = {},
            onCountryClick = {},
            onClose = {}
        )
    }
}
