/*
 * Turns each account-deletion event into UI changes and navigation by writing to two caller-owned
 * Compose states. A navigate-to-auth event also moves to auth through the NavHostController, and a
 * failure event also passes its message to onFailure.
 */
package com.aldano

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.aldano.feature.setting.accountdelete.AccountDeleteEvent
import kotlinx.coroutines.flow.FlowCollector

internal class AccountDeleteCollector(
    private val navController: NavHostController,
    private val onFailure: (String) -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
) : FlowCollector<AccountDeleteEvent> {
    override suspend fun emit(value: AccountDeleteEvent) {
        // Loading is cleared first for every event, so the spinner stops whichever branch runs.
        loadingState.value = false
        when (value) {
            is AccountDeleteEvent.NavigateToAuth -> {
                dialogState.value = false
                navController.navigateToAuth()
            }
            is AccountDeleteEvent.Failure -> {
                dialogState.value = false
                onFailure(value.message)
            }
        }
    }
}
