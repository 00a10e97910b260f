/*
 * Registers the two account deletion destinations in the navigation graph, each wrapped in
 * ResponsiveContainer. The first screen pushes the confirm destination on Next, and both screens
 * pop the back stack on Back. Navigation to verification is handed straight to the caller's
 * callback.
 */
package com.aldano.feature.setting.accountdelete.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.accountdelete.AccountDeleteConfirmRoute
import com.aldano.feature.setting.accountdelete.AccountDeleteScreen

fun NavGraphBuilder.accountDeleteNavGraph(
    navController: NavHostController,
    onSnackBar: (String) -> Unit,
    onNavigateVerification: (String) -> Unit,
) {
    composable<SettingRoute.AccountDelete> {
        ResponsiveContainer {
            AccountDeleteScreen(
                onBack = { navController.popBackStack() },
                onNext = { navController.navigate(SettingRoute.AccountDeleteConfirm) },
            )
        }
    }
    composable<SettingRoute.AccountDeleteConfirm> {
        ResponsiveContainer {
            AccountDeleteConfirmRoute(
                onBack = { navController.popBackStack() },
                onNavigateToVerification = onNavigateVerification,
                onSnackBar = { it?.let(onSnackBar) },
            )
        }
    }
}
