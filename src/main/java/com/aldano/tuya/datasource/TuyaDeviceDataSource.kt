/*
 * Declares the device and group operations the app needs from the Tuya layer: online and status
 * lookups, deletion, group membership, product warnings, data-point reads and publishing, and a
 * stream of updates. Non-suspend members answer at once, suspend members need a coroutine, and
 * nullable results allow for no answer.
 */
package com.aldano.tuya.datasource

import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.DeviceInfoKey
import com.aldano.core.model.tuya.DeviceUpdateType
import kotlinx.coroutines.flow.Flow

interface TuyaDeviceDataSource {
    /**
     * Returns without suspending, unlike isDeviceOnline below; both may give null instead of true
     * or false.
     */
    fun isDeviceOnlineCached(devId: String): Boolean?
    fun isDeviceActive(devId: String): Boolean
    suspend fun isDeviceOnline(devId: String): Boolean?
    fun getDeviceName(devId: String): String?
    fun isDeviceShared(devId: String): Boolean
    fun getDeviceInfoKey(devId: String): DeviceInfoKey?
    suspend fun deleteDevice(devId: String)
    suspend fun addToGroup(homeId: Long, devId: String?, groupId: Long?)
    suspend fun removeFromGroup(homeId: Long, devId: String?, groupId: Long?)
    suspend fun getDeviceBindInfo(devId: String): Pair<String, Long>?
    suspend fun updateProductWarn(homeId: Long, devId: String, lastProdWarnId: Long, uid: String): Boolean?
    suspend fun getProductWarns(homeId: Long): List<TuyaProductWarn>?

    fun isGroupActive(groupId: Long): Boolean
    suspend fun deleteGroup(groupId: Long)

    suspend fun publishGroupDps(groupId: Long, dpRequest: DPRequest)

    suspend fun clearDeviceCache()

    /**
     * Group IDs are taken as Long here, while getHomeDeviceAndGroupIds hands them back as Strings,
     * so they must be converted before being passed in.
     */
    fun observeDeviceUpdates(
        homeId: Long,
        devIds: List<String>,
        groupIds: List<Long>,
    ): Flow<DeviceUpdateType>

    suspend fun getDeviceDps(devId: String): DeviceDps?
    suspend fun getGroupDps(groupId: Long): GroupDps?
    suspend fun publishDps(dpRequest: DPRequest)

    /**
     * Fetches device and group IDs for a home.
     */
    suspend fun getHomeDeviceAndGroupIds(homeId: Long): Pair<List<String>, List<String>>?
}
