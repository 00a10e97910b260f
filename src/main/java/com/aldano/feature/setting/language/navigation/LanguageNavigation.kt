/*
 * Adds the language settings destination to a navigation graph and wraps the language screen in a
 * responsive container.
 */
package com.aldano.feature.setting.language.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.language.LanguageScreen

fun NavGraphBuilder.languageNavGraph(navController: NavHostController) {
    composable<SettingRoute.Language> {
        ResponsiveContainer {
            // Going back pops the current entry off the shared controller's back stack.
            LanguageScreen(onBack = { navController.popBackStack() })
        }
    }
}
