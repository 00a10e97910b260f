/*
 * Draws the design-system snackbar host for the given SnackbarHostState, lifted above the bottom
 * bar by the inset controller's current height.
 */
package com.aldano

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.aldano.core.designsystem.component.SnackbarHost
import com.aldano.core.designsystem.util.BottomBarInsetController

internal class SnackbarHostSlot(
    private val snackbarHostState: SnackbarHostState,
    private val bottomBarInsetController: BottomBarInsetController,
) {
    @Composable
    fun draw() {
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.padding(bottom = bottomBarInsetController.currentHeight),
        )
    }
}
