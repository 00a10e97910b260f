/*
 * Adds the MFA help and MFA verification destinations to a navigation graph and gives
 * NavController helpers that open them by their type-safe AuthRoute objects. The verification
 * destination rebuilds its arguments from the back stack entry and passes navigation and snackbar
 * callbacks through to the screen.
 */
package com.aldano.feature.auth.enter.mfa.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.enter.mfa.MfaHelpScreen
import com.aldano.feature.auth.enter.mfa.MfaVerificationRoute
import com.aldano.feature.auth.navigation.navigateToRoute

internal fun NavGraphBuilder.addMfaHelpDestination(
    navController: NavController
) {
    // The help screen's back action calls navigateUp, which returns to the destination below it on
    // the back stack.
    composable<AuthRoute.MfaHelp> {
        MfaHelpScreen(
            onBack = { navController.navigateUp() }
        )
    }
}

internal fun NavController.navigateToMfaHelp(
    navOptions: NavOptions? = null,
) {
    navigate(AuthRoute.MfaHelp, navOptions)
}

internal fun NavGraphBuilder.addMfaVerificationDestination(
    controller: NavHostController,
    onSnackBar: (String) -> Unit,
    onNavigateMain: () -> Unit,
) {
    composable<AuthRoute.MfaVerification> { backStackEntry ->
        MfaVerificationRoute(
            args = backStackEntry.toRoute<AuthRoute.MfaVerification>(),
            onBack = { controller.navigateUp() },
            onNavigate = { controller.navigateToRoute(it) },
            onNavigateMain = onNavigateMain,
            onSnackBar = onSnackBar
        )
    }
}

internal fun NavController.navigateToMfaVerification(
    args: AuthRoute.MfaVerification,
    navOptions: NavOptions? = null,
) {
    navigate(args, navOptions)
}
