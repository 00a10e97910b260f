package com.calverex.smart.activator.core.kit.callback

/** Answer of the Bluetooth connection to a device that was just paired. */
interface IbtConnectListener {
    fun success()

    fun error(code: String, msg: String)
}
