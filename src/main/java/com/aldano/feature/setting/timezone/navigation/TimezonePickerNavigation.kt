/*
 * Wires the timezone picker into navigation: one extension opens the SettingRoute.TimezonePicker
 * destination, and the other registers that destination and draws the picker inside a responsive
 * container.
 */
package com.aldano.feature.setting.timezone.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.timezone.TimezonePickerRoute

fun NavController.navigateToTimezonePicker(navOptions: NavOptions? = null) {
    this.navigate(route = SettingRoute.TimezonePicker, navOptions = navOptions)
}

fun NavGraphBuilder.timezonePickerNavGraph(navController: NavHostController) {
    composable<SettingRoute.TimezonePicker> {
        ResponsiveContainer(color = backgroundColor()) {
            // Going back pops this entry off the host's back stack, returning to whichever screen
            // opened the picker.
            TimezonePickerRoute(
                onBack = { navController.popBackStack() },
            )
        }
    }
}
