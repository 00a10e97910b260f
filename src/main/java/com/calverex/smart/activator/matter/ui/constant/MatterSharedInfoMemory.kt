package com.calverex.smart.activator.matter.ui.constant

import com.calverex.sdk.matter.activator.SetupPayload

/**
 * The device name and setup code of a Matter device shared from another app, kept until the
 * device guide takes them (after a login, when the user was logged out).
 */
object MatterSharedInfoMemory {
    var devName: String? = null
        private set
    var pairCode: SetupPayload? = null
        private set

    fun create(devName: String?, pairCode: SetupPayload?) {
        this.devName = devName
        this.pairCode = pairCode
    }

    fun clear() {
        devName = null
        pairCode = null
    }
}
