/*
 * A closed, serializable set of app destinations, all parameterless objects except Webview, which
 * carries a url.
 */
package com.aldano

import com.aldano.core.base.analytics.AnalyticsScreenName
import kotlinx.serialization.Serializable

@Serializable
sealed interface AppGraph {
    @Serializable
    data object Splash : AppGraph

    @Serializable
    data object Auth : AppGraph

    @Serializable
    data object Main : AppGraph

    @Serializable
    data object Share : AppGraph

    /**
     * screenName defaults to AnalyticsScreenName.webviewScreen's name, so callers may pass only
     * url.
     */
    @Serializable
    data class Webview(
        val url: String,
        val screenName: String = AnalyticsScreenName.webviewScreen.name
    ) : AppGraph

    @Serializable
    data object Setting : AppGraph
}
