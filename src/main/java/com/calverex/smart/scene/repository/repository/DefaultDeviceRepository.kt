package com.calverex.smart.scene.repository.repository

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.source.DeviceDataSource
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Singleton
class DefaultDeviceRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val deviceDataSource: DeviceDataSource
) : DeviceRepository {
    /** Scene buttons written into each device, by node id: button id to local scene id. */
    private val sceneButtons = mutableMapOf<String, MutableMap<Int, String>>()
    /** Devices in the local scene group. */
    private val groupDevices = mutableSetOf<String>()

    override fun getHomeDevices(): List<DeviceBean> = deviceDataSource.getHomeDevices(RelationUtil.getRelationId())

    override fun getHomeGroups(): List<GroupBean> = deviceDataSource.getHomeGroups(RelationUtil.getRelationId())

    override fun getGroupDevices(groupId: Long): List<DeviceBean> =
        sceneService.extService().getGroupDevices(groupId) ?: deviceDataSource.getGroupDevices(groupId)

    override suspend fun getConditionDevices(): List<DeviceBean> = suspendCoroutine { cont ->
        sceneService.deviceService().getConditionDeviceAll(RelationUtil.getRelationId(), object : IResultCallback<List<DeviceBean>> {
            override fun onSuccess(result: List<DeviceBean>?) {
                cont.resume(result.orEmpty())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                cont.resume(emptyList())
            }
        })
    }

    override fun hasWritableDp(device: DeviceBean): Boolean =
        ThingHomeSdk.getDataInstance().getSchema(device.devId).orEmpty().values.any { it.mode?.contains("w") == true }

    override suspend fun getStandardInfo(gwIds: List<String>): List<StandardSceneInfo> =
        gwIds.mapNotNull { gwId ->
            val gateway = deviceDataSource.getDevice(gwId)
            if (gateway?.isOnline == true) {
                // The gateway keeps one scene group, numbered after the gateway, and one scene id
                // per gateway.
                StandardSceneInfo(arrayOf(gwId.hashCode().toUInt().toString(16), (gwId.hashCode() and 0xffff).toString(), gwId))
            } else null
        }

    override suspend fun addDevInGroup(devIds: List<String>): List<Pair<String, String>> =
        devIds.mapNotNull { devId ->
            val device = deviceDataSource.getDevice(devId)
            if (device?.isOnline == true) {
                groupDevices.add(devId)
                null
            } else Pair(devId, ERROR_OFFLINE)
        }

    override suspend fun writeSceneInDev(btnId: Int, localId: String, actions: String, nodeId: String): String {
        val device = findByNodeId(nodeId) ?: return ERROR_OFFLINE
        if (device.isOnline != true) return ERROR_OFFLINE
        sceneButtons.getOrPut(nodeId) { mutableMapOf() }[btnId] = localId
        return ""
    }

    override suspend fun clearSceneInDev(btnId: Int, localId: String, actions: String, nodeId: String): String {
        val device = findByNodeId(nodeId) ?: return ERROR_OFFLINE
        if (device.isOnline != true) return ERROR_OFFLINE
        sceneButtons[nodeId]?.remove(btnId)
        return ""
    }

    override suspend fun clearSceneInGroup(btnId: Int, localId: String, nodeIds: List<String>): List<String>? =
        nodeIds.filter { nodeId ->
            val device = findByNodeId(nodeId)
            if (device?.isOnline == true) {
                sceneButtons[nodeId]?.remove(btnId)
                false
            } else true
        }

    private fun findByNodeId(nodeId: String): DeviceBean? =
        if (nodeId.isEmpty()) null else getHomeDevices().firstOrNull { it.nodeId == nodeId }

    private companion object {
        const val ERROR_OFFLINE = "1"
    }
}
