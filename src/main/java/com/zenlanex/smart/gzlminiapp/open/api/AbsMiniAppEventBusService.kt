package com.zenlanex.smart.gzlminiapp.open.api

import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService

/**
 * Service through which native code and mini apps exchange events by id.
 */
abstract class AbsMiniAppEventBusService : MicroService() {
    abstract fun observe(eventId: String, observer: Observer<in Any>)

    abstract fun removeObserve(eventId: String, observer: Observer<in Any>)

    abstract fun send(eventId: String, value: Any)
}
