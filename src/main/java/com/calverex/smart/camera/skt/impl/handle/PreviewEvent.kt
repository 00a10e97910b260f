/*
 * Starts live preview on the message's camera and reports the outcome through a
 * CommonOperationCallback.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

/**
 * Live Preview Event
 */
internal class PreviewEvent : BasePostMan() {

    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        val camera = msg.cameraHolder.camera ?: return
        val cb = CommonOperationCallback(callback)
        // Clarity is used only when "definition" holds an Int. A missing key or another type, such
        // as a Long or String, falls back to the overload without clarity.
        val clarity = msg.params["definition"]
        if (clarity is Int) {
            camera.startPreview(clarity, cb)
        } else {
            camera.startPreview(cb)
        }
    }
}
