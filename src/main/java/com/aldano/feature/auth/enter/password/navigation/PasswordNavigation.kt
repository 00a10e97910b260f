/*
 * Wires the password screen into Navigation Compose. navigateToPassword pushes a typed
 * AuthRoute.Password route. addPasswordDestination registers a destination that rebuilds that
 * route from the back stack entry and passes the screen callbacks to PasswordRoute.
 */
package com.aldano.feature.auth.enter.password.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.enter.password.PasswordRoute

fun NavController.navigateToPassword(args: AuthRoute.Password, navOptions: NavOptions? = null) =
    navigate(AuthRoute.Password(args.type, args.id, args.code, args.fromSettings), navOptions)

fun NavGraphBuilder.addPasswordDestination(
    controller: NavHostController,
    onSnackBar: (String) -> Unit,
    onNavigateMain: () -> Unit,
    onNavigatePostSignup: () -> Unit,
    onLoginIdReady: (String) -> Unit,
    onNavigateNetworkHelp: () -> Unit,
) {
    // Back pops the given controller, and onLoginIdReady serves as the callback for navigating to
    // login.
    composable<AuthRoute.Password> { backStackEntry ->
        PasswordRoute(
            args = backStackEntry.toRoute(),
            onSnackBar = onSnackBar,
            onBack = { controller.popBackStack() },
            onNavigateMain = onNavigateMain,
            onNavigatePostSignup = onNavigatePostSignup,
            onNavigateLogin = onLoginIdReady,
            onNavigateHelp = onNavigateNetworkHelp,
        )
    }
}
