/*
 * Registers the login destination in a navigation graph and gives a typed call for navigating to
 * it. The destination rebuilds its AuthRoute.Login arguments from the back stack entry and hands
 * LoginRoute callbacks that all go through the same NavHostController.
 */
package com.aldano.feature.auth.enter.login.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.enter.login.LoginRoute
import com.aldano.feature.auth.navigation.navigateToRoute

fun NavGraphBuilder.addLoginGraph(
    controller: NavHostController,
    onSnackBar: (String) -> Unit,
    onNavigateMain: () -> Unit,
) {
    composable<AuthRoute.Login> { backStackEntry ->
        val args = backStackEntry.toRoute<AuthRoute.Login>()
        LoginRoute(
            args = args,
            onSnackBar = { it?.let(onSnackBar) },
            onBack = { controller.navigateUp() },
            onNavigate = { route -> controller.navigateToRoute(route) },
            savedStateHandle = backStackEntry.savedStateHandle,
            onNavigateMain = onNavigateMain,
        )
    }
}

fun NavController.navigateToLogin(
    args: AuthRoute.Login,
    navOptions: NavOptions? = null,
) {
    navigate(args, navOptions)
}
