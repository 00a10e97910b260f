/*
 * Serializable navigation route for device management, keyed by home and room ids.
 */
package com.aldano.feature.main.main.navigation

import kotlinx.serialization.Serializable

sealed interface HomeRoute {
    @Serializable
    data class DeviceManagement(val homeId: Long, val roomId: Long, val initialSelectedItemKey: String? = null) : HomeRoute
}
