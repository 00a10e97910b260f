/*
 * Defines the service contract for personal-center red dots. Observers are keyed by the type
 * constants below, and notifyRedDotStatusChanged reports a visibility change for a type.
 */
package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.sdk.bean.MessageHasNew

abstract class IPersonalRedDotService : MicroService() {


    companion object {
        const val FEEDBACK = 0x02
        const val MESSAGE = 0x01
        const val CUSTOMER_SERVICE = 0x04
        const val DIY_HOME = 0x05
    }


    abstract fun registerRedDotObserver(type: Int, observer: (result: Boolean) -> Unit)

    abstract fun unregisterRedDotObserver(type: Int, observer: (result: Boolean) -> Unit)

    abstract fun notifyRedDotStatusChanged(type: Int, visible: Boolean)


    /**
     * Callbacks are optional, so callers can trigger a request without waiting for the result.
     */
    abstract fun requestMessageNew(callback: ((hasNew: MessageHasNew) -> Unit)? = null)

    abstract fun requestFeedbackNew(callback: ((hasNew: Int) -> Unit)? = null)

    abstract fun requestDiyHomeNew(callback: ((hasNew: Boolean) -> Unit)? = null)

}
