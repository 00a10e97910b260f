/*
 * Clears the network error dialog flag once a Wifi or Mobile state has stood for 1500 ms and no
 * forced update is pending.
 */
package com.aldano

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.aldano.core.network.model.NetworkState
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

internal suspend fun MainActivity.observeNetworkStateForSplash(
    splashUiState: State<SplashUiState>,
    showNetworkErrorDialog: MutableState<Boolean>,
) {
    networkManager.observeNetworkState()
        .filter { it is NetworkState.Available.Wifi || it is NetworkState.Available.Mobile }
        .debounce(1500L)
        .collect {
            if (!splashUiState.value.forceUpdateRequired) {
                showNetworkErrorDialog.value = false
            }
        }
}
