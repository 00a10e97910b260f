/*
 * Shows the terms page in a webview as a navigation destination lambda. The user state comes from
 * a Hilt-provided SettingsTermsViewModel, and the terms URL is built from the webview host, that
 * state and the saved language. Back pops the back stack.
 */
package com.aldano

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.model.constants.UrlConstants
import com.aldano.feature.auth.webview.webviewScreen
import com.aldano.util.WebviewHosts

internal class TermsContentLambda(
    private val navController: NavHostController,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    private fun AnimatedContentScope.TermsContent(it: NavBackStackEntry) {
        val termsViewModel: SettingsTermsViewModel = hiltViewModel()
        // This is collected with lifecycle awareness, so a new user state recomposes the screen
        // and rebuilds the URL.
        val userState = termsViewModel.userStateFlow.collectAsStateWithLifecycle()
        val context = LocalContext.current
        val termsUrl = UrlConstants.getHostTermsUrl(WebviewHosts.baseUrl, userState.value, context.getSavedLanguage())

        // The back-stack entry is not used here, and the positional false is passed to
        // webviewScreen unchanged.
        webviewScreen(
            url = termsUrl,
            onBackClick = navController::popBackStack,
            screenName = AnalyticsScreenName.termsScreen.name,
            false,
        )
    }

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        scope.TermsContent(it = entry)
    }
}
