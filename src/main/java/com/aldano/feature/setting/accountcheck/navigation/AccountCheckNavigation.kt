/*
 * Registers the account-check destination in a navigation graph. The typed route is rebuilt from
 * the back-stack entry and the screen is wrapped in a responsive container. Back pops the stack,
 * and change opens password check with the same account.
 */
package com.aldano.feature.setting.accountcheck.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.accountcheck.AccountCheckScreen
import com.aldano.feature.setting.passwordcheck.navigation.navigateToPasswordCheck

fun NavGraphBuilder.accountCheckNavGraph(
    navController: NavHostController
) {
    // The destination is matched by the AccountCheck route type, whose fields toRoute restores.
    composable<SettingRoute.AccountCheck> { entry ->
        val route = entry.toRoute<SettingRoute.AccountCheck>()
        ResponsiveContainer {
            AccountCheckScreen(
                route,
                onBack = { navController.navigateUp() },
                onChangeClick = {
                    navController.navigateToPasswordCheck(route.account)
                }
            )
        }
    }

}
