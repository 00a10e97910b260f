/*
 * Turns integer panel event codes from DeviceDetailConstant into fixed statistics event id strings
 * and sends them to StatService, with or without a parameter map. A single lazily created instance
 * holds the StatService, which is looked up once when that instance is built. handleLog is the
 * only entry point, and it sends nothing when the service is absent.
 */
package com.calverex.smart.device_detail.utils

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_CHANGE_ICON
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_CHANGE_ICON_BY_LIBRARY
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_CHANGE_NAME
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_CHANGE_ROOM
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_CREATE_GROUP
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_EDIT_HEADER_INFO
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_FEEDBACK
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_OFFLINE_NOTIFICATION
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_SCENE_AND_AUTOMATION
import com.calverex.smart.device_detail.utils.DeviceDetailConstant.EVENT_SHARE_DEVICE
import com.calverex.smart.statapi.StatService

/**
 * The constructor is private, so instances come only from the companion's instance getter.
 */
class DeviceDetailLogRecorder  private constructor() {
    /**
     * Looked up only during construction. If the service is not registered at that moment, this
     * stays null for the life of the singleton, and every later log call is dropped.
     */
    private val statService : StatService? = MicroContext
        .getServiceManager()
        .findServiceByInterface<StatService>(StatService::class.java.name)
    companion object {
        private const val TAG: String = "PanelLogRecorder"

        // Volatile lets other threads see the fully built instance once it has been published by
        // the locked block below.
        @Volatile
        private var panelLogRecorder: DeviceDetailLogRecorder? = null

        // Uses double-checked locking. The first unlocked check avoids taking the lock after
        // creation. The second check inside the lock stops two threads that both saw null from
        // each building an instance. The type is nullable, but the value is set before it is
        // returned.
        val instance: DeviceDetailLogRecorder?
            get() {
                if (panelLogRecorder == null) {
                    synchronized(DeviceDetailLogRecorder::class.java) {
                        if (panelLogRecorder == null) {
                            panelLogRecorder = DeviceDetailLogRecorder()
                        }
                    }
                }
                return panelLogRecorder
            }
    }

    /**
     * Logs the raw code before mapping it. Codes with no case, such as 17 to 19, map to an empty
     * id, which is still passed on to the service.
     */
    fun handleLog(panelEvent: Int, parameterMap: Map<String, Any>?) {
        L.d(TAG, "handle panel event log:$panelEvent")
        val eventId = when (panelEvent) {
            EVENT_FEEDBACK -> "bd23ecc8a5f72de3c88eb6dfc15cc022"
            EVENT_SCENE_AND_AUTOMATION -> "2e41799eedc1b691b3ed62f8f055d8a7"
            EVENT_CREATE_GROUP -> "0d161de239fb7939c4d483c7f10fa2e3"
            EVENT_SHARE_DEVICE -> "537dc57e13433a622a598af6d66bfa76"
            EVENT_CHANGE_ROOM -> "cd177132df40c87ad222257c46d86319"
            EVENT_CHANGE_NAME -> "a5b0ac4086e5417d5d4b076d38bc66aa"
            EVENT_CHANGE_ICON_BY_LIBRARY -> "59854d971407f10ebe5b80fc945cc33f"
            EVENT_CHANGE_ICON -> "a3bb341d27dd08fe0230ba29bf6e05d9"
            EVENT_OFFLINE_NOTIFICATION -> "44050ab24b8a7a804cffd77c546f9a52"
            EVENT_EDIT_HEADER_INFO -> "313feb9fdb407bcf03a28ce0e1e3765d"
            else -> ""
        }
        // A non-null map goes to eventObjectMap and null goes to event. The block is skipped
        // entirely when statService is null.
        statService?.apply {
            if (parameterMap != null) {
                eventObjectMap(eventId, parameterMap)
            } else {
                event(eventId)
            }
        }
    }
}
