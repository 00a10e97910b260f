package com.calverex.smart.activator.ui.kit.eventbus.sender

import com.calverex.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel
import com.calverex.smart.activator.ui.kit.eventbus.model.ScanConfigEventModel
import com.calverex.smart.android.base.ThingSmartSdk

/** Posts the pairing pages' events on the SDK's event bus. */
object ThingConfigEventSender {
    /** Closes the pairing pages that listen for [ActivityCloseEventModel]. */
    @JvmStatic
    fun sentCloseAllPageEvent(type: String) {
        ThingSmartSdk.getEventBus().post(ActivityCloseEventModel(type))
    }

    /** A scanned QR code named a device to pair in [configMode]. */
    @JvmStatic
    fun sendQRCodeScanConfigEvent(configMode: Int, uuid: String?) {
        ThingSmartSdk.getEventBus().post(ScanConfigEventModel(configMode, uuid))
    }

    /** A scanned QR code named a Bluetooth device to pair in [configMode]. */
    @JvmStatic
    fun sendQRBlueScanConfigEvent(configMode: Int, uuid: String?, mac: String?) {
        ThingSmartSdk.getEventBus().post(ScanConfigEventModel(configMode, uuid, mac))
    }
}
