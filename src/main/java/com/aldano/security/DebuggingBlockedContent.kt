/*
 * Shows a blocking dialog over a plain background for as long as DebuggingGuard.state holds a
 * signal, and closes the activity once that state becomes null. The state is collected as Compose
 * state, so every change recomposes this content and restarts the effect keyed on it.
 */
package com.aldano.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.ConfirmDialog
import com.aldano.core.designsystem.theme.Background

@Composable
internal fun DebuggingBlockedActivity.Content() {
    val signal by DebuggingGuard.state.collectAsState()
    // Keyed on signal, the effect runs once per change rather than on every recomposition. So
    // finish is requested once when the signal clears, not repeatedly while frames redraw.
    LaunchedEffect(signal) {
        if (signal == null) {
            finish()
        }
    }

    // With no signal, nothing is drawn while the effect above finishes the activity.
    if (signal == null) return

    Box(modifier = Modifier.fillMaxSize().background(Background))
    // The confirm button, which finishes the activity, is the only way out; back press, outside
    // taps and onDismiss all do nothing.
    ConfirmDialog(
        title = stringResource(R.string.debugging_blocked_title),
        text = stringResource(R.string.debugging_blocked_message),
        confirmText = R.string.debugging_blocked_confirm,
        onConfirm = { finish() },
        onDismiss = {}, // no dismissal while debugging is active
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    )
}
