/*
 * Wraps a snackbar host state in a composable callable that renders the design system's snackbar
 * host bound to that state.
 */
package com.aldano

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.aldano.core.designsystem.component.SnackbarHost

private class SharedSnackbarHost(private val snackBarHostState: SnackbarHostState) {
  @Composable
  operator fun invoke() {
    SnackbarHost(hostState = snackBarHostState)
  }
}
