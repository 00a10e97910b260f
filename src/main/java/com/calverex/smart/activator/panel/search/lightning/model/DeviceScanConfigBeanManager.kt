package com.calverex.smart.activator.panel.search.lightning.model

import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

/**
 * Hands the devices found by the lightning search to the bind page (an intent would be too small
 * for a long list), with the gateway they were found through.
 */
object DeviceScanConfigBeanManager {
    private val lists = HashMap<String, List<DeviceScanConfigBean>>()

    /** The gateway of the search whose devices were handed on last. */
    var gatewayId: String? = null

    fun setDeviceScanConfigBeanList(key: String, list: List<DeviceScanConfigBean>?) {
        if (list == null) lists.remove(key) else lists[key] = ArrayList(list)
    }

    fun getDeviceScanConfigBeanList(key: String): List<DeviceScanConfigBean>? = lists[key]
}
