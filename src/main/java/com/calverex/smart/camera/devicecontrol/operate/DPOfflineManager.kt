package com.calverex.smart.camera.devicecontrol.operate

import java.util.concurrent.ConcurrentHashMap

/**
 * Values published to a camera while it is offline (asleep): they stand for the data point's
 * current value until the device reports the data point again.
 */
object DPOfflineManager {

    private val cache = ConcurrentHashMap<String, MutableMap<String, Any>>()

    fun getCurrentCacheValue(devId: String?, dpCode: String?): Any? {
        if (devId == null || dpCode == null) {
            return null
        }
        return cache[devId]?.get(dpCode)
    }

    fun putCacheValue(devId: String?, dpCode: String?, value: Any?) {
        if (devId == null || dpCode == null || value == null) {
            return
        }
        cache.getOrPut(devId) { ConcurrentHashMap() }[dpCode] = value
    }

    fun removeCacheValue(devId: String?, dpCode: String?) {
        if (devId == null || dpCode == null) {
            return
        }
        cache[devId]?.remove(dpCode)
    }

    fun clear(devId: String?) {
        if (devId != null) {
            cache.remove(devId)
        }
    }
}
