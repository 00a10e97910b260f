package com.aldano.feature.auth.enter.login.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.enter.login.loginRoute
import com.aldano.feature.auth.navigation.navigateToRoute

fun NavGraphBuilder.addLoginGraph(
    navController: NavHostController,
    onSnackBar: (String) -> Unit,
    onNavigateMain: () -> Unit,
) {
    composable<AuthRoute.Login> { backStackEntry ->
        val args = backStackEntry.toRoute<AuthRoute.Login>()
        loginRoute(
            args = args,
            onSnackBar = onSnackBar,
            onNavBack = { navController.navigateUp() },
            onNavigate = { route -> navigateToRoute(navController, route) },
            saveStateHandle = backStackEntry.savedStateHandle,
            onFinish = onNavigateMain,
        )
    }
}

fun NavController.navigateToLogin(
    args: AuthRoute.Login,
    navOptions: NavOptions? = null,
) {
    navigate(args, navOptions)
}
