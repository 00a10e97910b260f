/*
 * Registers the app-setting screen in a navigation graph. It renders AppSettingRoute inside
 * ResponsiveContainer, maps back to navigateUp and forwards URL opening to the caller's webview
 * callback unchanged.
 */
package com.aldano.feature.setting.appsetting.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.appsetting.AppSettingRoute

fun NavGraphBuilder.appSettingNavGraph(
    navController: NavHostController,
    onNavigateWebview: (String, String) -> Unit,
) {
    // The destination is keyed by the route type itself, so navigating with
    // SettingRoute.AppSetting opens it.
    composable<SettingRoute.AppSetting> {
        ResponsiveContainer {
            AppSettingRoute(
                onBack = { navController.navigateUp() },
                onOpenUrl = onNavigateWebview,
            )
        }
    }
}
