package com.calverex.smart.activator.scan.qrcode.utils

/**
 * What a Zigbee sub-device's QR code ("Z:" eui64 "$I:" install code "%P:" product id) carries.
 */
data class ZigbeeParseResult(
    val mac: String,
    val installCode: String,
    val pid: String
)
