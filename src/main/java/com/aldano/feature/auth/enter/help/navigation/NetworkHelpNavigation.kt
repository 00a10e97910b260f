/*
 * Wires the network help screen into Compose navigation. navigateToNetworkHelp pushes
 * AuthRoute.NetworkHelp, and addNetworkHelpGraph must run while the NavHost graph is built so that
 * route can be resolved.
 */
package com.aldano.feature.auth.enter.help.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.enter.help.NetworkHelpRoute

fun NavController.navigateToNetworkHelp(navOptions: NavOptions? = null) {
    navigate(AuthRoute.NetworkHelp, navOptions)
}

fun NavGraphBuilder.addNetworkHelpGraph(navController: NavHostController) {
    composable<AuthRoute.NetworkHelp> {
        // Back pops the top entry, returning to whichever screen navigated here.
        NetworkHelpRoute(
            onBack = { navController.popBackStack() }
        )
    }
}
