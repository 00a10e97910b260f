package com.calverex.smart.activator.core.kit

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingDeviceActivator
import com.calverex.smart.home.sdk.api.IThingHomeDataManager

/**
 * The core kit's door to the IoT SDK's pairing parts: activators, BLE and the device data.
 */
object ThingActivatorDeviceCoreKit {
    @JvmStatic
    fun getActivatorInstance(): IThingDeviceActivator = ThingHomeSdk.getActivatorInstance()

    @JvmStatic
    fun getBleManager(): IThingBleManager = ThingHomeSdk.getBleManager()

    @JvmStatic
    fun getDataInstance(): IThingHomeDataManager = ThingHomeSdk.getDataInstance()
}
