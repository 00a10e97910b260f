package com.calverex.smart.scene.model.device

/**
 * An IoT data pack of a BLE device as the scene module hands it on: its action type, payload,
 * sub-command and the largest packet the device takes.
 */
data class BleIotData(
    val actionType: Int,
    val data: List<Byte>,
    val subCmd: Int,
    val packetMaxSize: Int,
)
