/*
 * Derives a dialog-list flow from a MainUiState flow: collecting it collects the source and emits
 * every state's dialogs, repeated lists included.
 */
package com.aldano.feature.main.main

import com.aldano.core.model.dialog.Dialog
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DialogListFlow(private val source: Flow<MainUiState>) : Flow<ImmutableList<Dialog>> {
    override suspend fun collect(collector: FlowCollector<ImmutableList<Dialog>>) {
        source.collect(DialogListCollector(collector))
    }
}
