/*
 * Shows an expandable header as a lazy-grid item; clicking it flips the shared hiddenExpanded
 * flag, and because the header reads that flag's value, it recomposes on each flip.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ExpandToggleItem(
    private val hiddenExpanded: MutableState<Boolean>,
) {
    @Composable
    fun LazyGridItemScope.expandToggleItem() {
        showExpandableHeader(
            expanded = hiddenExpanded.value,
            onClick = { toggleExpanded(hiddenExpanded) },
            modifier = Modifier.padding(top = 12.dp),
        )
    }

    private companion object {
        fun toggleExpanded(hiddenExpanded: MutableState<Boolean>) {
            // Inverts the flag in place, so true becomes false and false becomes true.
            hiddenExpanded.value = !hiddenExpanded.value
        }
    }
}
