/*
 * Models connectivity as connected with a connection type, disconnected, or unknown.
 */
package com.aldano.core.network.model

sealed class NetworkState {
    data class Connected(val connectionType: ConnectionType) : NetworkState()
    object Disconnected : NetworkState()
    object Unknown : NetworkState()
}
