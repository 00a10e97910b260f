/*
 * Process-wide reporter that stamps the page stored by init onto every event it sends. Each track
 * method builds a string map of dpcPage, dpcType and dpcName, plus either a code or an event name
 * with a duration, and passes it to the matching StateUtils call for exceptions, performance or
 * lifecycle. When ThingAppConfig.isDebug() is true, each method only logs and returns without
 * building or sending anything. The two page fields are shared mutable state, so every event
 * carries whatever init last stored.
 */
package com.calverex.smart.dpcore.stat

import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.logger.ThingLogUtil

object DPCStateEvent {

    var dpcPage: String = ""

    var dpcPageName: String = ""

    /**
     * Null arguments are stored as empty strings, and each call replaces both fields for all later
     * events.
     */
    fun init(assetName: String?, dpcPageName: String?) {
        DPCStateEvent.dpcPageName = dpcPageName ?: ""
        dpcPage = assetName ?: ""
    }

    fun trackContainerException(code: DpcExceptionCode) {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.e("DPCStateEvent", "$dpcPageName : not found container exception")
            return
        }
        val map = HashMap<String, String>()
        map["dpcPage"] = dpcPage
        // Types and codes are sent as enum ordinals in decimal, so reordering constants in
        // DpcType, DpcExceptionCode or DpcLifecycleCode changes the reported values.
        map["dpcType"] = DpcType.CONTAINER.ordinal.toString()
        map["dpcName"] = dpcPageName
        map["dpcCode"] = code.ordinal.toString()
        StateUtils.trackException(map)
    }

    /**
     * Unlike the other track methods, this one sends an event name and a duration instead of a
     * code; the duration is passed through unchanged, so its unit is whatever the caller measured.
     */
    fun trackPerformanceProvider(name: String?, dpcDuration: Long) {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.i("DPCStateEvent", "track init provider:$name")
            return
        }
        val map = HashMap<String, String>()
        map["dpcPage"] = dpcPage
        map["dpcType"] = DpcType.PROVIDER.ordinal.toString()
        map["dpcName"] = name ?: ""
        map["dpcEvent"] = "ProviderLoad"
        map["dpcDuration"] = dpcDuration.toString()
        StateUtils.trackPerformance(map)
    }

    fun trackInitContainer() {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.i("DPCStateEvent", "track init container:$dpcPageName")
            return
        }
        val map = HashMap<String, String>()
        map["dpcPage"] = dpcPage
        map["dpcType"] = DpcType.CONTAINER.ordinal.toString()
        map["dpcName"] = dpcPageName
        map["dpcCode"] = DpcLifecycleCode.INIT.ordinal.toString()
        StateUtils.trackLifecycle(map)
    }

    fun trackInitProvider(name: String?) {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.i("DPCStateEvent", "track init provider:$name")
            return
        }
        val map = HashMap<String, String>()
        map["dpcPage"] = dpcPage
        map["dpcType"] = DpcType.PROVIDER.ordinal.toString()
        // Provider events report the name passed in, not dpcPageName, while dpcPage still comes
        // from init.
        map["dpcName"] = name ?: ""
        map["dpcCode"] = DpcLifecycleCode.INIT.ordinal.toString()
        StateUtils.trackLifecycle(map)
    }

    fun trackProviderException(name: String?, code: DpcExceptionCode) {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.e("DPCStateEvent", "$name : not found provider exception")
            return
        }
        val map = HashMap<String, String>()
        map["dpcPage"] = dpcPage
        map["dpcType"] = DpcType.PROVIDER.ordinal.toString()
        map["dpcName"] = name ?: ""
        map["dpcCode"] = code.ordinal.toString()
        StateUtils.trackException(map)
    }

    const val PERFORMANCE_TIMEOUT = 5

}
