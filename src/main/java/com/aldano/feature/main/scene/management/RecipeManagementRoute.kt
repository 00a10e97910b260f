/*
 * Wires the recipe management screen to its view model, collecting the state and loading flags
 * with lifecycle awareness and forwarding user actions. It also turns one-shot save and message
 * events into navigation and caller callbacks.
 */
package com.aldano.feature.main.scene.management

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun RecipeManagementRoute(
    onNavigateUp: () -> Unit,
    onMessage: (String) -> Unit,
    viewModel: RecipeManagementViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()

    // Keyed on Unit, so this collector starts once and survives recomposition; every save event
    // navigates up.
    LaunchedEffect(Unit) {
        viewModel.saveEvents.collectLatest { onNavigateUp() }
    }

    LaunchedEffect(Unit) {
        viewModel.messages.collectLatest { onMessage(it) }
    }

    RecipeManagementScreen(
        uiState = uiState,
        isLoading = isLoading,
        onNavigateUp = onNavigateUp,
        onClickDone = { viewModel.saveOrder() },
        onMoveItem = viewModel::moveScene,
        onDeleteScene = viewModel::deleteScene,
    )
}
