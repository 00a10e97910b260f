package com.calverex.smart.activator.core.kit.active.inter

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/**
 * Runs the pairings started through it, one activator per device (uuid) or per mode.
 */
interface IThingActiveManager {
    fun startActive(builder: ThingDeviceActiveBuilder)

    /** Stops every pairing this manager started. */
    fun stopActive()

    /** Stops the pairing of one device of a batch. */
    fun stop(uuid: String)
}
