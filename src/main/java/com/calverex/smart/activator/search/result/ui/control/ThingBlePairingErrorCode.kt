package com.calverex.smart.activator.search.result.ui.control

/** Codes the result list gives failures of Bluetooth pairing that the list itself ends. */
object ThingBlePairingErrorCode {
    /** The activation of mesh sub-devices could not be stopped. */
    const val BLE_WIFI_STOP_ACTIVATOR_FAIL = "BLE_WIFI_STOP_ACTIVATOR_FAIL"
}
