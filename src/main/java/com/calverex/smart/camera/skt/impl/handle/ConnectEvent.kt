package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

/**
 * Connect Event
 * Opens the camera's P2P session.
 */
internal class ConnectEvent : BasePostMan() {

    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        val camera = msg.cameraHolder.camera ?: return
        camera.connect(msg.devId, CommonOperationCallback(callback))
    }

    override fun timeout(): Long = 20_000L
}
