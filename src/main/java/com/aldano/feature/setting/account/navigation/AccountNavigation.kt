/*
 * Registers the typed destination SettingRoute.Account in a navigation graph and renders
 * AccountRoute inside ResponsiveContainer. Back pops the stack, onNavigate pushes whatever route
 * AccountRoute hands over, and the code-sending callback is passed through unchanged.
 */
package com.aldano.feature.setting.account.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.account.AccountRoute

fun NavGraphBuilder.accountNavGraph(
    navController: NavHostController,
    onNavigateCodeSending: (ScreenType, String) -> Unit
) {
    composable<SettingRoute.Account> { it ->
        ResponsiveContainer {
            AccountRoute(
                onBack = { navController.popBackStack() },
                onNavigate = { route -> navController.navigate(route) },
                onNavigateToCodeSending = onNavigateCodeSending
            )
        }
    }
}
