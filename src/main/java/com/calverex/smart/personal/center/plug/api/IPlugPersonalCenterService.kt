package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener

/**
 * The personal centre plug's service: whoever shows the personal centre's tab tells the
 * registered listeners when it is entered and left.
 */
abstract class IPlugPersonalCenterService : MicroService() {
    abstract fun registerTabChangeListener(listener: ITabChangeListener)

    abstract fun unregisterTabChangeListener(listener: ITabChangeListener)
}
