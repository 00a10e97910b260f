/*
 * Registers the profile screen as a Compose navigation destination keyed by the
 * SettingRoute.Profile type, and adds a NavController extension that opens it. Inside the screen,
 * back pops the stack and the timezone action pushes the timezone picker onto the same controller.
 */
package com.aldano.feature.setting.profile.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.profile.ProfileRoute
import com.aldano.feature.setting.timezone.navigation.navigateToTimezonePicker

/**
 * A null navOptions leaves the controller's default navigation behavior in place.
 */
fun NavController.navigateToProfile(navOptions: NavOptions? = null) {
    navigate(SettingRoute.Profile, navOptions)
}

fun NavGraphBuilder.profileNavGraph (
    navController: NavHostController,
) {
    composable<SettingRoute.Profile> {
        ResponsiveContainer {
            ProfileRoute(
                onBack = { navController.popBackStack() },
                onNavigateTimezonePicker = { navController.navigateToTimezonePicker() }
            )
        }
    }
}
