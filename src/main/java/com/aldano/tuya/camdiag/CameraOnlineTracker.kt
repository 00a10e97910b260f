/*
 * Tracks each device's last online flag and the time of its most recent flip only, in concurrent
 * maps shared by all callers. seedStatus sets a baseline without recording a change, so the next
 * differing recordStatus counts as one.
 */
package com.aldano.tuya.camdiag

import java.util.concurrent.ConcurrentHashMap

/**
 * 기기 online 변화 시점을 기록합니다.
 * 이전 값이 있고 달라졌을 때만 변화로 봅니다.
 */
internal object CameraOnlineTracker {
    data class Change(val atEpochMs: Long, val toOnline: Boolean)

    private val onlineStates = ConcurrentHashMap<String, Boolean>()
    private val changes = ConcurrentHashMap<String, Change>()

    fun recordStatus(devId: String, isOnline: Boolean, atEpochMs: Long = System.currentTimeMillis()) {
        /**
         * A first report returns null here and never counts as a change.
         */
        val previous = onlineStates.put(devId, isOnline)
        if (previous != null && previous != isOnline) {
            changes[devId] = Change(atEpochMs, isOnline)
        }
    }

    fun seedStatus(devId: String, isOnline: Boolean) { onlineStates[devId] = isOnline }

    fun getChange(devId: String): Change? = changes[devId]
}
