package com.calverex.smart.scene.repository.repository

import android.content.Context
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.util.DBUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow

/**
 * The scene repository: lists and details come from the pedestal repository (local table kept in
 * step with the cloud); operations go to the cloud's scene service and are then written to the
 * local table.
 */
@Singleton
class DefaultSceneRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context,
    private val scenePedestalRepository: ScenePedestalRepository<NormalScene>
) : SceneRepository {

    override var isSceneListEmpty: Boolean = false

    override val sceneTab: Flow<Pair<SceneType, Boolean>>
        get() = scenePedestalRepository.sceneTab

    override fun getSimpleSceneListByType(relationId: Long, sceneType: Int): Flow<List<NormalScene>> =
        scenePedestalRepository.getSimpleSceneListByType(relationId, sceneType)

    override suspend fun getRemoteSimpleScenesByType(relationId: Long, sceneType: Int): List<NormalScene> =
        scenePedestalRepository.getRemoteSimpleScenesByType(relationId, sceneType, null, null).data ?: emptyList()

    override suspend fun getSceneAll(relationId: Long): List<NormalScene> =
        scenePedestalRepository.getSceneAll(relationId)

    override suspend fun refreshSimpleSceneAll(relationId: Long) {
        scenePedestalRepository.refreshSimpleSceneAll(relationId)
    }

    override suspend fun refreshSimpleScenesByType(relationId: Long, sceneType: Int, page: Int?, pageSize: Int?) {
        scenePedestalRepository.refreshSimpleScenesByType(relationId, sceneType, page, pageSize)
    }

    override suspend fun getSimpleSceneAllByDevice(relationId: Long, deviceId: String): List<NormalScene> =
        scenePedestalRepository.getSimpleSceneAllByDevice(relationId, deviceId)

    override suspend fun getSimpleSceneAllByDeviceFromRemote(relationId: Long, deviceId: String): List<NormalScene> =
        scenePedestalRepository.getSimpleSceneAllByDeviceFromRemote(relationId, deviceId)

    override suspend fun getSimpleScene(relationId: Long, sceneId: String): NormalScene? =
        scenePedestalRepository.getSimpleScene(relationId, sceneId)

    override suspend fun getSimpleSceneFromLocal(relationId: Long, sceneId: String): NormalScene? =
        scenePedestalRepository.getSimpleSceneFromLocal(relationId, sceneId)

    override suspend fun getSceneDetail(relationId: Long, sceneId: String, isForce: Boolean): NormalScene? =
        scenePedestalRepository.getSceneDetail(relationId, sceneId, isForce)

    override suspend fun getSceneDetailFromNet(relationId: Long, sceneId: String): NormalScene? =
        scenePedestalRepository.getSceneDetailFromNet(relationId, sceneId)

    override suspend fun getSceneDetailDataOnly(relationId: Long, sceneId: String): NormalScene? =
        scenePedestalRepository.getSceneDetailDataOnly(relationId, sceneId)

    override suspend fun saveEditScene(needCleanGidSid: Boolean?, relationId: Long, scene: NormalScene): NormalScene? =
        scenePedestalRepository.saveEditScene(needCleanGidSid, relationId, scene)

    override suspend fun deleteScene(relationId: Long, sceneId: String): Boolean {
        val deleted = call<Boolean> { sceneService.baseService().deleteSceneWithHomeId(relationId, sceneId, it) } == true
        if (deleted) DBUtil.deleteBatchDbScene(listOf(sceneId), sceneDb, sceneService)
        return deleted
    }

    override suspend fun deleteBatchScene(relationId: Long, sceneIds: List<String>): Boolean {
        val deleted = sceneIds.filter { deleteScene(relationId, it) }
        return deleted.size == sceneIds.size
    }

    override suspend fun deleteDbScene(sceneId: String) {
        DBUtil.deleteBatchDbScene(listOf(sceneId), sceneDb, sceneService)
    }

    override suspend fun switchAutomation(sceneId: String, enable: Boolean): Boolean = call<Boolean> {
        if (enable) sceneService.baseService().enableAutomation(sceneId, it)
        else sceneService.baseService().disableAutomation(sceneId, it)
    } == true

    override suspend fun switchDbAutomation(sceneId: String, enable: Boolean) {
        val dao = sceneDb.sceneFtsDao()
        dao.searchScene(sceneId)?.let { entity ->
            entity.enabled = enable
            dao.update(entity)
        }
    }

    override suspend fun sortSceneList(relationId: Long, sceneIds: List<String>): Boolean {
        val sorted = call<Boolean> { sceneService.baseService().sortSceneList(relationId, sceneIds, it) } == true
        if (sorted) {
            val dao = sceneDb.sceneFtsDao()
            val stored = dao.selectScenesWithSceneIds(sceneIds)?.associateBy { it.sceneId } ?: emptyMap()
            val reordered = sceneIds.mapIndexedNotNull { index, id -> stored[id]?.also { it.index = index } }
            if (reordered.isNotEmpty()) dao.batchUpdate(reordered)
        }
        return sorted
    }

    override suspend fun modifyRoomsBatchScene(relationId: Long, sceneIds: List<String>, roomIds: List<Long>): Boolean {
        var all = true
        sceneIds.forEach { sceneId ->
            val scene = getSceneDetail(relationId, sceneId, true)
            if (scene == null) {
                all = false
                return@forEach
            }
            scene.roomIds = roomIds.map { it.toString() }
            if (saveEditScene(null, relationId, scene) == null) all = false
        }
        return all
    }

    private suspend fun <T> call(request: (IResultCallback<T>) -> Unit): T? = suspendCoroutine { cont ->
        request(object : IResultCallback<T> {
            override fun onSuccess(result: T?) {
                cont.resume(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                cont.resumeWithException(Exception(errorMessage ?: errorCode))
            }
        })
    }
}
