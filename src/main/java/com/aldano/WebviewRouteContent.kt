/*
 * Shows a webview destination whose URL and screen name come from the AppGraph.Webview route on
 * the back-stack entry. The URL is decoded before display, and on tablets it is also normalized.
 * Links the page opens as nested webviews are re-encoded and pushed as new AppGraph.Webview routes
 * through a gate remembered across recompositions, while other URL clicks go to the constructor's
 * onUrlClick.
 */
package com.aldano

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.util.ThrottleGate
import com.aldano.core.designsystem.util.decodeUrl
import com.aldano.core.designsystem.util.encodeUrl
import com.aldano.core.designsystem.util.isTablet
import com.aldano.feature.auth.webview.webviewScreen

internal class WebviewRouteContent(
    private val onUrlClick: (String) -> Unit,
    private val navController: NavHostController,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    private fun AnimatedContentScope.WebviewContent(backStackEntry: NavBackStackEntry) {
        // toRoute rebuilds the typed AppGraph.Webview route from this entry's arguments.
        val webview: AppGraph.Webview = backStackEntry.toRoute()
        val decoded = webview.url.decodeUrl().let { decodeResult ->
            if(isTablet()) decodeResult.normalizeWebUrl() else decodeResult
        }
        // Throttles opening nested webviews from repeated link taps
        val gate = remember { ThrottleGate() }

        webviewScreen(
            url = decoded,
            onBackClick = navController::popBackStack,
            screenName = webview.screenName,
            false,
            onNavigateToWebview = { nextUrl ->
                gate.runIfReady {
                    // Encoding again mirrors the decode above, so the URL survives as a route
                    // argument.
                    navController.navigate(
                        AppGraph.Webview(nextUrl.encodeUrl(), AnalyticsScreenName.webview.name)
                    )
                }
            },
            onUrlClick = onUrlClick,
        )
    }

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        scope.WebviewContent(backStackEntry = entry)
    }
}
