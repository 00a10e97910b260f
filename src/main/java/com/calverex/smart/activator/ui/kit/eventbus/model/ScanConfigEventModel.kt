package com.calverex.smart.activator.ui.kit.eventbus.model

/** A scanned QR code names a device to pair in this mode (with its mac for Bluetooth codes). */
class ScanConfigEventModel(val configMode: Int, val uuid: String?, val mac: String? = null)
