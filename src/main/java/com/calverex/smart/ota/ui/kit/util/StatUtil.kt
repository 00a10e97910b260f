package com.calverex.smart.ota.ui.kit.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/**
 * Reports the firmware pages' events to the app's statistics service.
 */
object StatUtil {
    @JvmStatic
    fun setStatEvent(eventId: String?, params: Map<String, String>?) {
        val statService = MicroContext.getServiceManager()
            .findServiceByInterface<StatService>(StatService::class.java.name)
        // Without a registered StatService, the event is dropped.
        if (statService == null) return
        statService.event(eventId, params)
    }
}
