/*
 * Projects MainUiState emissions to their dialogs list, emitting on every upstream state even when
 * the list is unchanged, since no distinct filtering is applied.
 */
package com.aldano.feature.main.main

import com.aldano.core.model.dialog.Dialog
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainUiStateDialogsFlow(
    private val upstream: Flow<MainUiState>,
) : Flow<ImmutableList<Dialog>> {
    override suspend fun collect(
        collector: FlowCollector<ImmutableList<Dialog>>,
    ) {
        upstream.collect { value ->
            collector.emit(value.dialogs)
        }
    }
}
