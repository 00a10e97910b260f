package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import kotlinx.coroutines.flow.Flow

/**
 * A home's tap-to-run scenes and automations: the local list (refreshed from the cloud), their
 * details, and the operations on them (save, delete, enable, sort, move to rooms).
 */
interface SceneRepository {
    /** The home's stored scenes of one type, in list order, as they change. */
    fun getSimpleSceneListByType(relationId: Long, sceneType: Int): Flow<List<NormalScene>>

    /** The home's scenes of one type, read from the cloud (the local list is not touched). */
    suspend fun getRemoteSimpleScenesByType(relationId: Long, sceneType: Int): List<NormalScene>

    suspend fun getSceneAll(relationId: Long): List<NormalScene>

    suspend fun refreshSimpleSceneAll(relationId: Long)

    suspend fun refreshSimpleScenesByType(relationId: Long, sceneType: Int, page: Int?, pageSize: Int?)

    suspend fun getSimpleSceneAllByDevice(relationId: Long, deviceId: String): List<NormalScene>

    suspend fun getSimpleSceneAllByDeviceFromRemote(relationId: Long, deviceId: String): List<NormalScene>

    suspend fun getSimpleScene(relationId: Long, sceneId: String): NormalScene?

    suspend fun getSimpleSceneFromLocal(relationId: Long, sceneId: String): NormalScene?

    suspend fun getSceneDetail(relationId: Long, sceneId: String, isForce: Boolean): NormalScene?

    suspend fun getSceneDetailFromNet(relationId: Long, sceneId: String): NormalScene?

    suspend fun getSceneDetailDataOnly(relationId: Long, sceneId: String): NormalScene?

    suspend fun saveEditScene(needCleanGidSid: Boolean?, relationId: Long, scene: NormalScene): NormalScene?

    suspend fun deleteScene(relationId: Long, sceneId: String): Boolean

    suspend fun deleteBatchScene(relationId: Long, sceneIds: List<String>): Boolean

    suspend fun deleteDbScene(sceneId: String)

    suspend fun switchAutomation(sceneId: String, enable: Boolean): Boolean

    suspend fun switchDbAutomation(sceneId: String, enable: Boolean)

    suspend fun sortSceneList(relationId: Long, sceneIds: List<String>): Boolean

    suspend fun modifyRoomsBatchScene(relationId: Long, sceneIds: List<String>, roomIds: List<Long>): Boolean

    /** Which tab a saved scene belongs to, and whether it was new. */
    val sceneTab: Flow<Pair<SceneType, Boolean>>

    /** Whether the home's last loaded scene list was empty. */
    var isSceneListEmpty: Boolean
}
