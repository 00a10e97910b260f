package com.calverex.smart.activator.core.kit.bean

/**
 * A pairing that stopped to wait for the user: the device (uuid), the stage it stopped at (2: the
 * device's Wi-Fi connection) and why (3: the Wi-Fi must be entered again; other codes: the device
 * could not join the network it was given).
 */
data class ThingActivatorPauseStateBean(
    var uuid: String? = null,
    var configStage: Int = 0,
    var status: Int = 0
)
