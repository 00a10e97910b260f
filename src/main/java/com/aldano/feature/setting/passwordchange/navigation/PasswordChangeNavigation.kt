package com.aldano.feature.setting.passwordchange.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.passwordchange.PasswordChangeScreen

fun NavGraphBuilder.passwordChangeNavGraph(
    navController: NavHostController,
    onNavigateToVerification: (String) -> Unit,
    onSnackBar: (String) -> Unit,
) {
    // Entered through the typed SettingRoute.PasswordChange destination. Back navigation pops this
    // controller, while verification and snack bar handling go to the caller.
    composable<SettingRoute.PasswordChange> {
        ResponsiveContainer {
            PasswordChangeScreen(
                onNavigateUp = { navController.navigateUp() },
                onNavigateToVerification = onNavigateToVerification,
                onSnackBar = onSnackBar,
            )
        }
    }
}
