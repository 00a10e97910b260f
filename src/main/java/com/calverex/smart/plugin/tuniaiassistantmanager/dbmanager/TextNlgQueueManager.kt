/*
 * Accumulates streamed text fragments in memory, keyed by home id and then request id, so the full
 * text can be read back until removed.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils

import java.util.concurrent.ConcurrentHashMap

object TextNlgQueueManager {

    private val textQueueMap: ConcurrentHashMap<Long, ConcurrentHashMap<String, String>>
            = ConcurrentHashMap<Long, ConcurrentHashMap<String, String>>()

    fun addMidText(homeId: Long?, requestId: String?, midText: String?) {
        if (homeId != null && requestId != null && midText != null) {
            var textMap = textQueueMap.getOrPut(homeId) { ConcurrentHashMap<String, String>() }
            // The merge concatenates in call order per key: adding "Hel" then "lo" stores "Hello".
            textMap.merge(requestId, midText) { old, new -> old + new }
            textQueueMap[homeId] = textMap
            L.d(Utils.TAG, "addMidText end text = ${textQueueMap[homeId]}" )
        }

    }

    /**
     * Returns an empty string for a null key or an unknown home, but null when the home exists
     * without that request.
     */
    fun getTotalText(homeId: Long?, requestId: String?): String? {
        if (homeId != null && requestId != null) {
            val map = textQueueMap[homeId]
            if (map == null) {
                return ""
            }
            L.d(Utils.TAG, "getTotalText text = $map" )
            return map[requestId]
        }
        return ""
    }

    /**
     * Returns the stored inner map itself, so changes to it affect later reads.
     */
    fun getTotalTextMap(homeId: Long?): ConcurrentHashMap<String, String>? {
        return if (homeId == null) {
            null
        } else textQueueMap[homeId]
    }

    fun removeText(homeId: Long?, requestId: String?) {
        if (homeId != null && requestId != null) {
            L.d(Utils.TAG, "removeText requestId = $requestId" )
            textQueueMap[homeId]?.remove(requestId)
        }
    }
}
