package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.api.msg.EventMsg

/**
 * Takes the events of one camera and runs them.
 */
internal interface IPostOffice {
    fun deliver(msg: EventMsg)
}
