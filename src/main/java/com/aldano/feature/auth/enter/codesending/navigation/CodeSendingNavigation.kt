/*
 * Wires the code-sending step into a Compose navigation graph using the typed
 * AuthRoute.CodeSending route. The graph builder decodes that route from the back stack entry,
 * hands it to CodeSendingRoute, and passes navigation outcomes on to callbacks supplied by the
 * caller. navigateToCodeSending is the matching call that pushes such a route onto the controller.
 */
package com.aldano.feature.auth.enter.codesending.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.enter.codesending.CodeSendingRoute

/**
 * Registers the [CodeSendingRoute] destination. The verification destination is
 * reached through [onNavigateToVerification] with the route's screen type and the
 * id returned by the screen.
 */
fun NavGraphBuilder.addCodeSendingDestination(
    controller: NavController,
    onCodeSendingComplete: (routeWithArguments: AuthRoute) -> Unit,
    onNavigateVerification: (type: ScreenType, deviceId: String) -> Unit,
) {
    composable<AuthRoute.CodeSending> { backStackEntry ->
        val route = backStackEntry.toRoute<AuthRoute.CodeSending>()
        // Back uses navigateUp, so it returns to whichever entry precedes this one. The
        // verification callback pairs the decoded route's type with the id the screen reports.
        CodeSendingRoute(
            args = route,
            onBack = { controller.navigateUp() },
            onNavigate = onCodeSendingComplete,
            savedStateHandle = backStackEntry.savedStateHandle,
            onNavigateToVerification = { id -> onNavigateVerification(route.type, id) },
        )
    }
}

/**
 * The route object itself is the navigation target, so its properties become the arguments that
 * toRoute reads back. A null navOptions keeps the default behaviour.
 */
fun NavController.navigateToCodeSending(
    args: AuthRoute.CodeSending,
    navOptions: NavOptions? = null,
) = this.navigate(args, navOptions)
