/*
 * Shows a snackbar for a message and ignores null messages.
 */
package com.aldano

import androidx.compose.material3.SnackbarHostState

internal suspend fun showSnackBarMessage(
    message: String?,
    snackBarHostState: SnackbarHostState,
) {
    message ?: return
    // Suspends until the snackbar is dismissed or its action is performed.
    snackBarHostState.showSnackbar(message)
}
