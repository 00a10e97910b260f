/*
 * Shows the notice page in a webview as a navigation destination lambda. The URL is built from the
 * webview host and the saved language read through the context, the screen is logged under the
 * notice screen name, and back pops the back stack.
 */
package com.aldano

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.model.constants.UrlConstants
import com.aldano.feature.auth.webview.webviewScreen
import com.aldano.util.WebviewHosts

internal class WebviewContentLambda(
    private val navController: NavHostController,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    private fun AnimatedContentScope.WebviewContent(it: NavBackStackEntry) {
        val context = LocalContext.current
        // Unlike the terms screen, no user state goes into this URL, so no view model is needed.
        val noticeUrl = UrlConstants.getNoticeUrl(WebviewHosts.baseUrl, context.getSavedLanguage())

        webviewScreen(
            url = noticeUrl,
            onBackClick = navController::popBackStack,
            screenName = AnalyticsScreenName.noticeScreen.name,
            false,
        )
    }

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        scope.WebviewContent(it = entry)
    }
}
