package com.calverex.smart.homepage.trigger.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener

/**
 * The home page's trigger service: tells listeners when the current home's devices are ready.
 */
abstract class AbsHomepageTriggerService : MicroService() {

    abstract fun registerDevicesListener(listener: DevicesListener)

    abstract fun unregisterDevicesListener(listener: DevicesListener)

    /** Tells [listener] when the user enters or leaves the home page's tab. */
    abstract fun registerTabChangedListener(listener: ITabChangedListener)
}
