package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.impl.handle.BasePostMan
import com.calverex.smart.camera.skt.impl.handle.CommonEvent
import com.calverex.smart.camera.skt.impl.handle.ConnectEvent
import com.calverex.smart.camera.skt.impl.handle.PreviewEvent

/**
 * The post man that handles an event; null for an event no one handles.
 */
internal object PostManFactory {
    fun getPostman(msg: EventMsg): BasePostMan? = when (msg.event) {
        ThingCameraEvent.CONNECT -> ConnectEvent()
        ThingCameraEvent.START_PREVIEW -> PreviewEvent()
        null -> null
        else -> CommonEvent()
    }
}
