/*
 * Navigates to the auth launcher with the main graph popped, waits briefly for the back stack to
 * settle, then runs the session-expired logout and resets the in-progress flag.
 */
package com.aldano

import androidx.navigation.NavHostController

import com.aldano.feature.auth.AuthRoute

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.withTimeoutOrNull

private suspend fun MainActivity.handleSessionExpiration(
    navController: NavHostController,
    isHandlingSessionExpiration: AtomicBoolean,
) {
    navController.navigate(AuthRoute.Launcher) {
        popUpTo(AppGraph.Main) {
            inclusive = true
        }
        launchSingleTop = true
    }

    // On timeout this yields null, and the logout still proceeds.
    withTimeoutOrNull(1000L) {
        navController.awaitBackStackSettled()
    }

    performSessionExpiredLogout()
    isHandlingSessionExpiration.set(false)
}
