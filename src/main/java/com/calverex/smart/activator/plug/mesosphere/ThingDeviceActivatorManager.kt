package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener

/**
 * The pairing module's door for the rest of the app: open the add-device page and hear about the
 * devices pairing adds.
 */
object ThingDeviceActivatorManager {

    @JvmStatic
    fun addListener(listener: IThingDeviceActiveListener) = ThingDeviceActivatorImpl.addListener(listener)

    @JvmStatic
    fun removeListener(listener: IThingDeviceActiveListener) = ThingDeviceActivatorImpl.removeListener(listener)

    /** Opens the add-device page (route "config_device"). */
    @JvmOverloads
    fun startDeviceActiveAction(activity: Activity, bundle: Bundle? = null) =
        ThingDeviceActivatorImpl.startAction(activity, bundle)

    /** Asks for the Wi-Fi a paired device is to join. */
    fun getWifiOperateManager() = ThingWifiOperateManager
}
