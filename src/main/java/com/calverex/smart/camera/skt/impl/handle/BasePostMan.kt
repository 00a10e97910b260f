package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

/**
 * Runs one event on its camera and answers once through the callback.
 */
internal abstract class BasePostMan {

    abstract fun onHandle(msg: EventMsg, callback: HandleEventResultCallback)

    /** Milliseconds after which the office ends the event with -4001; Long.MAX_VALUE for none. */
    open fun timeout(): Long = 10_000L
}
