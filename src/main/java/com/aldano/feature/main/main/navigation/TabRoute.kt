/*
 * A closed set of serializable route values: destinations that take no arguments are data objects,
 * and destinations that need ids or an index are data classes whose fields are serialized with the
 * route.
 */
package com.aldano.feature.main.main.navigation

import kotlinx.serialization.Serializable

sealed interface TabRoute {
    @Serializable
    data object Home : TabRoute

    /**
     * initialSelectedItemKey defaults to null, so callers may leave it out; it is the only
     * optional field among these routes.
     */
    @Serializable
    data class DeviceManagement(
        val homeId: Long,
        val roomId: Long,
        val initialSelectedItemKey: String? = null,
    ) : TabRoute

    @Serializable
    data class DeviceManagementRoomChange(
        val homeId: Long,
        val roomId: Long,
    ) : TabRoute

    @Serializable
    data object Scene : TabRoute

    @Serializable
    data class RecipeManagement(
        val sceneTypeIndex: Int,
    ) : TabRoute

    @Serializable
    data object Store : TabRoute

    @Serializable
    data object Profile : TabRoute

    @Serializable
    data class WeatherDetail(
        val homeId: Long,
    ) : TabRoute
}
