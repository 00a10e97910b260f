package com.calverex.smart.camera.skt.api.msg

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P

/**
 * Holds the P2P camera that an event runs on.
 */
interface ICameraHolder {
    val camera: IThingSmartCameraP2P<*>?
}
