/*
 * Forwards each MainUiState it receives to a wrapped dialog-list collector, passing on only that
 * state's dialogs.
 */
package com.aldano.feature.main.main

import com.aldano.core.model.dialog.Dialog
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

internal class DialogListCollector(private val collector: FlowCollector<ImmutableList<Dialog>>) : FlowCollector<MainUiState> {
    override suspend fun emit(value: MainUiState) {
        collector.emit(value.dialogs)
    }
}
