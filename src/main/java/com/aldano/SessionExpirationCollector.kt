/*
 * Turns session expiration events into the expired-session dialog, except on the login route, and
 * uses an atomic guard against overlapping handling.
 */
package com.aldano

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.aldano.core.model.error.SessionExpirationBridge
import java.util.concurrent.atomic.AtomicBoolean

private class SessionExpirationCollector(
    private val navController: NavHostController,
    private val isHandlingSessionExpiration: AtomicBoolean,
    private val showSessionExpiredDialog: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        SessionExpirationBridge.instance.expirations
            .collect { _ ->
                // 세션 만료 처리 로직
                if (!isHandlingSessionExpiration.compareAndSet(false, true)) {
                    return@collect
                }
                if (navController.currentDestination?.route != AuthRoute.Login::class.qualifiedName) {
                    showSessionExpiredDialog.value = true
                } else {
                    // No dialog is shown on the login route, so the guard is released here for
                    // later events.
                    isHandlingSessionExpiration.set(false)
                }
            }
    }
}
