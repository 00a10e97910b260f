/*
 * Wraps a snackbar host state and a message so that invoking it suspends while that message is
 * shown.
 */
package com.aldano

import androidx.compose.material3.SnackbarHostState

private class BackPressExitSnackbar(private val snackBarHostState: SnackbarHostState, private val backPressExitMessage: String) {
  suspend operator fun invoke() {
    snackBarHostState.showSnackbar(message = backPressExitMessage)
  }
}
