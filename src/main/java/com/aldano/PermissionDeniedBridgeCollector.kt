/*
 * Collects permission-denied events from the shared bridge and sets the permission dialog flag to
 * true for each one; nothing here resets it.
 */
package com.aldano

import androidx.compose.runtime.MutableState
import com.aldano.core.model.error.PermissionDeniedBridge
import kotlinx.coroutines.flow.collectLatest

private class PermissionDeniedBridgeCollector(
    private val showPermissionDeniedDialog: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        PermissionDeniedBridge.eventFlow.collectLatest {
            showPermissionDeniedDialog.value = true
        }
    }
}
