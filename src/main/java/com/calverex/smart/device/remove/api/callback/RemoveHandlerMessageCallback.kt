package com.calverex.smart.device.remove.api.callback

/** Hears how a removal ended, by message (RemoveConstants' MSG_*). */
interface RemoveHandlerMessageCallback {
    fun handlerMessageStatus(msg: Int)
}
