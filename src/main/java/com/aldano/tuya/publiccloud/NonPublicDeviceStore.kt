/*
 * Read, wholesale-write and erase operations over a devId-to-confirmation-time map.
 */
package com.aldano.tuya.publiccloud

/**
 * Persisted devIds known to be non-public, each with the time it was confirmed.
 */
internal interface NonPublicDeviceStore {
    fun load(): Map<String, Long>
    fun saveConfirmedAt(confirmedAt: Map<String, Long>)
    fun clear()
}
