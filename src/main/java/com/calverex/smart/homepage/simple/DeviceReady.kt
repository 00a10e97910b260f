package com.calverex.smart.homepage.simple

/**
 * Told when the home page's automatic BLE scan has found a device ready to be added.
 */
interface DeviceReady {
    fun onDeviceReady()
}
