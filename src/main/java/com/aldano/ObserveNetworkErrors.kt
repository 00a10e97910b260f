/*
 * Sets the network error dialog flag to true on every networkErrors emission and never clears it.
 */
package com.aldano

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.observeNetworkErrors(showNetworkErrorDialog: MutableState<Boolean>) {
    splashViewModel.networkErrors.collectLatest {
        showNetworkErrorDialog.value = true
    }
}
