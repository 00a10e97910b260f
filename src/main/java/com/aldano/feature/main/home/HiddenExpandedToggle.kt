/*
 * Draws the expandable header for the hidden list; it reads the shared expanded flag and flips it
 * on each tap.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HiddenExpandedToggle(private val expandedState: MutableState<Boolean>) {
    @Composable
    fun renderToggle(scope: LazyItemScope) {
        // Reading value inside the composable makes it recompose whenever the flag changes, so the
        // header shows the current state.
        val expanded = expandedState.value
        val onToggle: () -> Unit = { toggleExpanded(expandedState) }
        showExpandableHeader(expanded, onToggle, Modifier.padding(top = 12.dp))
    }
}

/**
 * Flips the hidden-list flag by writing the negation of its current value.
 */
private fun toggleExpanded(hiddenExpanded: MutableState<Boolean>) {
    hiddenExpanded.value = !hiddenExpanded.value
}
