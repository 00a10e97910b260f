/*
 * Collects events from the shared network error bridge and sets the dialog flag to true on each
 * one; nothing here resets it.
 */
package com.aldano

import androidx.compose.runtime.MutableState
import com.aldano.core.model.error.NetworkErrorBridge
import kotlinx.coroutines.flow.collectLatest

private class NetworkErrorBridgeCollector(
    private val showNetworkErrorDialog: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        NetworkErrorBridge.eventFlow.collectLatest {
            showNetworkErrorDialog.value = true
        }
    }
}
