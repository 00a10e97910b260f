/*
 * Implements the device-list boundary directly against the SDK singletons. A refresh builds a new
 * CubeBusiness on each call, and its listener turns the SDK callback into a Result. The membership
 * test and the append both read the shared hybrid-config id list and hold that list's monitor
 * around each read or write.
 */
package com.aldano.tuya.publiccloud

import com.calverex.sdk.cube.business.CubeBusiness
import com.calverex.sdk.cube.rule.ThingCubeHybridConfig
import com.calverex.smart.home.sdk.ThingHomeSdk
import javax.inject.Inject

/**
 * Reads and updates the SDK's public-cloud device id list. The list is refreshed through
 * [CubeBusiness.updatePublicCloudDeviceList]; [addDevIds] appends ids to the live list.
 * Any SDK failure is reported as `false`.
 */
internal class SdkPublicCloudDeviceListSource @Inject constructor() : PublicCloudDeviceListSource {

    override val isLoggedIn: Boolean
        get() = runCatching { ThingHomeSdk.getUserInstance().isLogin }.getOrDefault(false)

    override fun fetchDeviceList(onResult: (Result<List<String>>) -> Unit) {
        CubeBusiness().updatePublicCloudDeviceList(DeviceListResultListener(onResult))
    }

    override fun addDevIds(devIds: List<String>): Boolean =
        runCatching { addMissingDevIds(devIds) }.getOrDefault(false)

    override fun contains(devId: String): Boolean = runCatching {
        // A null list from the config counts as not containing the id.
        val list = ThingCubeHybridConfig.getInstance().publicCloudDevIdList ?: return@runCatching false
        synchronized(list) {
            list.contains(devId)
        }
    }.getOrDefault(false)

    private fun addMissingDevIds(devIds: List<String>): Boolean {
        if (devIds.isEmpty()) return true
        val list = ThingCubeHybridConfig.getInstance().publicCloudDevIdList ?: return false
        synchronized(list) {
            // Only ids not already in the list are appended: with list [a] and input [a, b], only
            // b is added.
            val missing = devIds.filterNot { it in list }
            if (missing.isNotEmpty()) {
                list.addAll(missing)
            }
        }
        return true
    }
}
