/*
 * Forwards mini-app analytics events and JavaScript error reports to a statistics service and a
 * crash service. Each method looks up its service from the MicroContext service manager on every
 * call. The `as?` cast turns a missing service, or one of the wrong type, into null. In that case
 * the safe call skips the report silently.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.statapi.StatService

class EventLogReportAdapter : IEventLogReportAdapter {
    /**
     * The params map is passed to eventObjectMap unchanged. If no StatService is found, the event
     * is dropped without any error.
     */
    override fun event(eventId: String, params: Map<String, Any>) {
        (MicroContext.getServiceManager()
            .findServiceByInterface<StatService>(StatService::class.java.name) as? StatService)?.eventObjectMap(
            eventId,
            params
        )
    }

    override fun reportJSError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTrack: String?
    ) {
        // Only non-null arguments become keys, so a missing version is left out of the metrics
        // instead of being stored as null.
        val metricsMap: HashMap<String, Any> = HashMap()
        miniAppId?.let { metricsMap["miniAppId"] = it }
        miniAppVersion?.let { metricsMap["miniAppVersion"] = it }
        frameworkVersion?.let { metricsMap["frameworkVersion"] = it }

        val customData: HashMap<String, String> = HashMap<String, String>().apply {
            // A null errorType is reported as "business". The map is serialized to a JSON string
            // before it is handed to the crash service.
            put("errorType", errorType ?: "business")
        }

        try {
            val stackTrackArray: JSONArray = JSON.parseArray(stackTrack)
            // Only the first element of the parsed array is reported. An empty array makes this
            // index throw, which sends control to the fallback below.
            metricsMap["miniAppStack"] = stackTrackArray[0]
        } catch (e: Exception) {
            // The stack is not a JSON array: report the raw message and stack instead
            metricsMap["miniAppStack"] = JSONObject().apply {
                // The message argument is reported only in this fallback object. When the stack
                // parses as an array, the message is not sent.
                put("message", message)
                put("stack", stackTrack)
            }
        }
        (MicroContext.getServiceManager()
            .findServiceByInterface<ThingCrashService>(ThingCrashService::class.java.name) as? ThingCrashService)?.reportMiniappCrash(
            GZLWrapper.getApplication(),
            JSON.toJSONString(customData),
            listOf(),
            metricsMap
        )
    }

}
