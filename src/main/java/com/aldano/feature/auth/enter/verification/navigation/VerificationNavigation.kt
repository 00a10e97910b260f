/*
 * Wires the verification screen into navigation. navigateToVerification pushes a typed
 * AuthRoute.Verification, and verificationDestination registers that route type. Arguments are
 * then decoded from the back stack entry and handed to VerificationRoute. Back clicks pop the
 * stack, and route requests go through the shared navigateToRoute dispatcher.
 */
package com.aldano.feature.auth.enter.verification.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.enter.verification.VerificationRoute
import com.aldano.feature.auth.navigation.navigateToRoute

fun NavController.navigateToVerification(
    args: AuthRoute.Verification,
    navOptions: NavOptions? = null,
) {
    // A fresh route is built from type, account and skipToPreference, so only these three values
    // are copied from args.
    navigate(AuthRoute.Verification(type = args.type, account = args.account, skipToPreference = args.skipToPreference), navOptions)
}

fun NavGraphBuilder.verificationDestination(
    navController: NavController,
    onSnackBar: (String) -> Unit,
    onNavigateAccount: () -> Unit,
    onShowAccountDeleteDialog: () -> Unit,
) {
    // toRoute deserializes the entry's stored arguments back into the same typed route that was
    // navigated to.
    composable<AuthRoute.Verification> { backStackEntry ->
        VerificationRoute(
            args = backStackEntry.toRoute<AuthRoute.Verification>(),
            onBackClick = {
                navController.navigateUp()
            },
            onRoute = {
                navController.navigateToRoute(it)
            },
            onSnackBar = onSnackBar,
            onBindChangeSuccess = onNavigateAccount,
            onCancelAccountSuccess = onShowAccountDeleteDialog,
        )
    }
}
