package com.zenlanex.smart.gzlminiapp.ide.view

/**
 * State of the connection to the IDE shown by the debug pop view.
 */
enum class MQTTConnectStatus {
    connected,
    unconected
}
