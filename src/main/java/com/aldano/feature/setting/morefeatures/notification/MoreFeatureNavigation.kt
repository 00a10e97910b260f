/*
 * Registers the MoreFeatures settings destination in a navigation graph. It shows
 * moreFeatureScreen inside ResponsiveContainer and wires the screen's callbacks to the shared
 * NavHostController.
 */
package com.aldano.feature.setting.morefeatures.notification

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.morefeatures.moreFeatureScreen

fun NavGraphBuilder.moreFeaturesNavGraph(
    navController: NavHostController
) {
    composable<SettingRoute.MoreFeatures> {
        ResponsiveContainer {
            // Back leaves the screen through navigateUp. onNavigate passes whatever route the
            // screen emits straight to navigate, so the screen chooses the destination.
            moreFeatureScreen(
                onBack = {
                    navController.navigateUp()
                },
                onNavigate = {
                    navController.navigate(it)
                }
            )
        }

    }
}
