package com.calverex.smart.activator.ui.kit.eventbus.sender

import com.calverex.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel
import com.calverex.smart.android.base.ThingSmartSdk

/** Posts the pairing pages' events on the SDK's event bus. */
object ThingConfigEventSender {
    /** Closes the pairing pages that listen for [ActivityCloseEventModel]. */
    @JvmStatic
    fun sentCloseAllPageEvent(type: String) {
        ThingSmartSdk.getEventBus().post(ActivityCloseEventModel(type))
    }
}
