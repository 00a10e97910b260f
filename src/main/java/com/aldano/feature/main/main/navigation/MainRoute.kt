/*
 * Declares one serializable, argument-free navigation destination under a sealed route type.
 */
package com.aldano.feature.main.main.navigation

import kotlinx.serialization.Serializable

sealed interface MainRoute {
    @Serializable
    data object Tab : MainRoute
}
