package com.aldano.feature.setting.personalinformationsetting.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingRoute

fun NavGraphBuilder.personalInformationSettingNavigationNavGraph(
    navController: NavHostController,
) {
    // Registers the type-safe SettingRoute.PersonalInformationSetting destination, so its screen
    // is laid out inside ResponsiveContainer; back is forwarded to navController.popBackStack().
    composable<SettingRoute.PersonalInformationSetting> {
        ResponsiveContainer {
            PersonalInformationSettingRoute(
                onBack = { navController.popBackStack() },
            )
        }
    }
}
