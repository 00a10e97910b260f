package com.aldano.core.network

import com.aldano.core.network.model.NetworkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the device's default network.
 */
interface NetworkManager {
    /** Current state, starting from the state found when the manager was created. */
    fun networkState(): StateFlow<NetworkState>

    /** Distinct state changes, starting with the current state. */
    fun observeNetworkState(): Flow<NetworkState>

    fun isOnline(): Boolean

    /** Whether an HTTP request reaches the internet, whatever the reported state says. */
    suspend fun isHttpReachable(): Boolean

    fun isVpnActive(): Boolean
}
