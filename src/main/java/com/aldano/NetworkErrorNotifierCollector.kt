/*
 * Collects the activity's network error notifier events and sets the shared dialog flag to true
 * for each; nothing here resets it.
 */
package com.aldano

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collectLatest

private class NetworkErrorNotifierCollector(
    private val activity: MainActivity,
    private val showNetworkErrorDialog: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        activity.networkErrorNotifier.eventFlow.collectLatest {
            showNetworkErrorDialog.value = true
        }
    }
}
