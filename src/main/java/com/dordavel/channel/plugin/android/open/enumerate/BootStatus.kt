package com.dordavel.channel.plugin.android.open.enumerate

enum class BootStatus {
    SUCCESS,
    NOT_INITIALIZED,
    NETWORK_TIMEOUT,
    NOT_AVAILABLE_VERSION,
    ACCESS_DENIED,
    UNKNOWN_ERROR,
}
