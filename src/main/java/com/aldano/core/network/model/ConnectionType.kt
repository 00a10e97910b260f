package com.aldano.core.network.model

/**
 * Transport of the network the device is connected through.
 */
enum class ConnectionType {
    WIFI,
    CELLULAR,
    ETHERNET,
    OTHER,
}
