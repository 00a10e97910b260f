/*
 * Registers the password-check screen in the navigation graph and provides a helper that opens it
 * for a given account string. The screen gets the route rebuilt from its back-stack entry. Back
 * pops the stack, and the two outer callbacks are handed to the screen unchanged.
 */
package com.aldano.feature.setting.passwordcheck.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.passwordcheck.PasswordCheckRoute

fun NavController.navigateToPasswordCheck(account: String) {
    navigate(SettingRoute.PasswordCheck(account))
}

fun NavGraphBuilder.passwordCheckNavGraph(
    navController: NavController,
    onNavigatePasswordResetCodeSending: (String) -> Unit,
    onNavigateContactChangeCodeSending: (String) -> Unit
) {
    composable<SettingRoute.PasswordCheck> { entry ->
        ResponsiveContainer {
            // Decodes the typed route from the entry's arguments, so the account passed to
            // navigateToPasswordCheck arrives here.
            val route = entry.toRoute<SettingRoute.PasswordCheck>()
            PasswordCheckRoute(
                route,
                onBack = { navController.popBackStack() },
                onNavigateToCodeSending = onNavigatePasswordResetCodeSending,
                onSuccess = onNavigateContactChangeCodeSending
            )
        }
    }
}
