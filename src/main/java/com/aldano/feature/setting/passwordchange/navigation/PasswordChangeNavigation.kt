/*
 * Registers the password-change destination for the type-safe SettingRoute.PasswordChange route,
 * rendering PasswordChangeRoute inside ResponsiveContainer and forwarding the caller's
 * verification and snackbar callbacks unchanged.
 */
package com.aldano.feature.setting.passwordchange.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.passwordchange.PasswordChangeRoute

fun NavGraphBuilder.passwordChangeNavGraph(
    navController: NavHostController,
    onNavigateVerification: (String) -> Unit,
    onSnackBar: (String) -> Unit,
) {
    composable<SettingRoute.PasswordChange> {
        ResponsiveContainer {
            PasswordChangeRoute(
                onBack = { navController.navigateUp() },
                onNavigateToVerification = onNavigateVerification,
                onSnackBar = onSnackBar,
            )
        }
    }
}
