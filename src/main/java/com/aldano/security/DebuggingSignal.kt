package com.aldano.security

/**
 * Kind of debugging connection found on the device.
 */
enum class DebuggingSignal {
    USB,
    WIRELESS,
}
