package com.calverex.smart.activator.core.kit.active.inter

import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.listener.IResultResponse

/**
 * Runs the pairings started through it, one activator per device (uuid) or per mode.
 */
interface IThingActiveManager {
    fun startActive(builder: ThingDeviceActiveBuilder)

    /** Stops every pairing this manager started. */
    fun stopActive()

    /** Stops the pairing of one device of a batch. */
    fun stop(uuid: String)

    /** Goes on with a paused pairing, with the Wi-Fi the user gave again. */
    fun resumeActive(builder: ThingResumeActiveBuilder)

    /** Asks the device being paired for the networks it can see. */
    fun requestWifiList(bean: WifiInfoRequestBean, response: IResultResponse<List<ThingActiveWifiInfoBean>>)
}
