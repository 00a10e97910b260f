/*
 * Registers the webview destination and navigates to it with a typed AuthRoute.Webview holding a
 * url and screen name.
 */
package com.aldano.feature.auth.webview.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.aldano.core.designsystem.util.decodeUrl
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.webview.webviewScreen

fun NavController.navigateToWebview(
    args: AuthRoute.Webview,
    navOptions: NavOptions? = null,
) {
    // Only url and screenName are copied into the new route.
    navigate(AuthRoute.Webview(url = args.url, screenName = args.screenName), navOptions)
}

fun NavGraphBuilder.webviewDestination(
    navController: NavController,
    onSnackBar: (String) -> Unit,
) {
    // The route is decoded once per composition and its fields are read from that value.
    composable<AuthRoute.Webview> { backStackEntry ->
        val webviewRoute = backStackEntry.toRoute<AuthRoute.Webview>()
        webviewScreen(
            url = webviewRoute.url.decodeUrl(),
            onBackClick = {
                navController.navigateUp()
            },
            screenName = webviewRoute.screenName,
            onSnackBar = onSnackBar,
        )
    }
}
