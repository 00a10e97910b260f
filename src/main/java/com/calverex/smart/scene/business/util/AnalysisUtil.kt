/*
 * Forwards analytics events to a StatService looked up once through MicroContext's service
 * manager, and adds a utm_rtid tracking parameter to URLs. Every event method does nothing and
 * returns null when no service is registered.
 */
package com.calverex.smart.scene.business.util

import android.net.Uri
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object AnalysisUtil {

    const val ANALYSIS_GEOFENCE_PAGE_EXPOSE = "thing_c5n8tkudv7zhm65zv53xwh1d2lgd5qwq"
    const val ANALYSIS_HILT_FRAGMENT_EXCEPTION = "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1"
    const val ANALYSIS_SAVE_AS = "thing_fneqrjyz0dlqrb66zeggocbgr9s0ef4o"
    const val ANALYSIS_SCENE_TYPE_CHANGE = "thing_qtfzvg4dkcyud0pdaq94a6il1i20weai"

    /**
     * Puts the single key/value pair into a one-entry map before sending it.
     */
    fun eventMap(eventId: String, key: String, value: String) {
        val map = mutableMapOf<String, String>()
        map[key] = value
        analysisService?.event(eventId, map)
    }

    fun eventMap(eventId: String, map: Map<String, String> = emptyMap()): Unit? {
        return analysisService?.event(eventId, map)
    }

    fun eventObjectMap(eventId: String, map: Map<String, Any>): Unit? {
        return analysisService?.eventObjectMap(eventId, map)
    }

    fun generatorTrackURL(oriUrl: String, rtId: String): String {
        var result = oriUrl
        if (result.isEmpty()) return result
        // Returns the input unchanged when it is blank or already contains utm_rtid anywhere;
        // otherwise "a/b?x=1" with rtId "7" becomes "a/b?x=1&utm_rtid=7".
        if (result.isBlank() || result.contains("utm_rtid")) {
            return result
        }
        try {
            val uri = Uri.parse(result)
            val uriBuilder = uri.buildUpon()
            uriBuilder.appendQueryParameter("utm_rtid", rtId)
            result = uriBuilder.build().toString()
        } catch (e: Exception) {
            L.e("AnalysisUtil", "generatorTrackURL exception, ${e.message}")
        }
        return result
    }

    /**
     * Resolved on first access and cached, so a null lookup stays null and a service registered
     * later is never seen.
     */
    private val analysisService: StatService? by lazy {
        createAnalysisService()
    }

    private fun createAnalysisService(): StatService? =
        MicroContext.getServiceManager().findServiceByInterface<StatService>(StatService::class.java.name)
}
