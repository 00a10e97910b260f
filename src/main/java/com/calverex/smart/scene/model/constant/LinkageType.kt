package com.calverex.smart.scene.model.constant

/**
 * Where a scene runs: in the cloud, on a local gateway, or over the LAN.
 */
enum class LinkageType(val value: Int) {
    CLOUD(0),
    LOCAL(1),
    LAN(2);
}
