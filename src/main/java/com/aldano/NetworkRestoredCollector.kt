/*
 * Hides the network error dialog once connectivity returns, but only after the splash state has
 * reached success.
 */
package com.aldano

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.aldano.core.network.model.NetworkState
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

private class NetworkRestoredCollector(
    private val activity: MainActivity,
    private val splashUiState: State<SplashUiState>,
    private val showNetworkErrorDialog: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        activity.networkManager.networkStates()
            .filter { it is NetworkState.Connected}
            .debounce(1500L)
            .collect{
                // If splash is not yet Success, the flag is left as it is.
                if (splashUiState.value is SplashUiState.Success) {
                    showNetworkErrorDialog.value = false
                }
            }
    }
}
