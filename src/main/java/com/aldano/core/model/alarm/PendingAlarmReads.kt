package com.aldano.core.model.alarm

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 알람 "읽음" 처리 직후 짧은 시간 동안, 해당 디바이스에서 읽음 처리한 warnAt 이하의 알람을
 * 읽음으로 간주하기 위한 인메모리 저장소.
 */
object PendingAlarmReads {
    private data class Pending(val untilMillis: Long, val upToWarnAtMillis: Long)

    private val pendingByDevice: HashMap<String, Pending> = HashMap()
    private val _version = MutableStateFlow(0)
    val version: StateFlow<Int> = _version

    /** 같은 devId의 entry는 덮어쓴다. TTL은 markRead 시점부터 15초, 만료된 entry는 함께 정리. */
    @Synchronized
    fun markRead(devId: String, readWarnAtMillis: Long) {
        if (devId.isBlank()) return
        pendingByDevice[devId] = Pending(
            untilMillis = System.currentTimeMillis() + 15_000L,
            upToWarnAtMillis = readWarnAtMillis,
        )
        val now = System.currentTimeMillis()
        pendingByDevice.entries.removeAll { it.value.untilMillis < now }
        _version.value = _version.value + 1
    }

    @Synchronized
    fun isRead(devId: String, warnAtMillis: Long): Boolean {
        val p = pendingByDevice[devId] ?: return false
        if (p.untilMillis < System.currentTimeMillis()) {
            pendingByDevice.remove(devId)
            return false
        }
        return warnAtMillis <= p.upToWarnAtMillis
    }
}
