package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The devices a scene may use, and the scene data written into devices and gateways for scenes
 * that run locally.
 */
interface DeviceRepository {
    /** The devices of the current home. */
    fun getHomeDevices(): List<DeviceBean>

    /** The groups of the current home. */
    fun getHomeGroups(): List<GroupBean>

    fun getGroupDevices(groupId: Long): List<DeviceBean>

    /** The devices of the current home that report data points a condition may watch. */
    suspend fun getConditionDevices(): List<DeviceBean>

    /** Whether the device has a data point that can be written. */
    fun hasWritableDp(device: DeviceBean): Boolean

    /** The gateway scene ids (sid, gid) of each online gateway of [gwIds]; empty when none answers. */
    suspend fun getStandardInfo(gwIds: List<String>): List<StandardSceneInfo>

    /** Adds the devices to the local scene group; returns (device id, error code) of those that failed. */
    suspend fun addDevInGroup(devIds: List<String>): List<Pair<String, String>>

    /** Writes a scene button into the device with node id [nodeId]; "" on success, else an error code. */
    suspend fun writeSceneInDev(btnId: Int, localId: String, actions: String, nodeId: String): String

    /** Clears a scene button from the device with node id [nodeId]; "" on success, else an error code. */
    suspend fun clearSceneInDev(btnId: Int, localId: String, actions: String, nodeId: String): String

    /** Clears a scene button from the group's devices; returns the node ids that failed. */
    suspend fun clearSceneInGroup(btnId: Int, localId: String, nodeIds: List<String>): List<String>?
}
