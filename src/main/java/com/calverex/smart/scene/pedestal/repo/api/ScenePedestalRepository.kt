package com.calverex.smart.scene.pedestal.repo.api

import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

/**
 * The scenes of a home, of scene type [T]: kept in a local table and refreshed from the cloud.
 * A null relationId means the current home.
 */
interface ScenePedestalRepository<T> {
    fun getSimpleSceneAll(relationId: Long?): Flow<List<T>>

    fun getSimpleSceneListByType(relationId: Long?, type: Int): Flow<List<T>>

    suspend fun getSimpleSceneAllByDevice(relationId: Long?, deviceId: String): List<T>

    suspend fun getSimpleSceneAllByDeviceFromRemote(relationId: Long?, deviceId: String): List<T>

    suspend fun getSimpleScene(relationId: Long?, sceneId: String): T?

    suspend fun getSimpleSceneFromLocal(relationId: Long?, sceneId: String): T?

    suspend fun getSceneDetailDataOnly(relationId: Long?, sceneId: String): T?

    suspend fun getSceneDetailFromNet(relationId: Long?, sceneId: String): T?

    suspend fun getSceneDetail(relationId: Long?, sceneId: String, isForce: Boolean): T?

    suspend fun getSceneAll(relationId: Long?): List<T>

    suspend fun getScenesByType(relationId: Long?, sceneType: Int): List<T>

    suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<List<T>?>

    suspend fun refreshSimpleSceneAll(relationId: Long?)

    suspend fun refreshSimpleScenesByType(relationId: Long?, type: Int, page: Int?, pageSize: Int?)

    /** Which tab (manual or automation) a saved scene belongs to, and whether it was new. */
    val internalSceneTab: Channel<Pair<SceneType, Boolean>>

    val sceneTab: Flow<Pair<SceneType, Boolean>>

    suspend fun getSceneDetailData(relationId: Long?, sceneId: String): T?

    suspend fun getSceneDetailDataV1(relationId: Long?, sceneId: String, ruleGenre: Int?, homeMode: Boolean): T?

    suspend fun getRemoteSimpleScenesByType(relationId: Long?, sceneType: Int, page: Int?, pageSize: Int?): Result<List<T>?>

    suspend fun getSceneALlMemberCache(relationId: Long?): List<T>

    suspend fun saveScene(relationId: Long?, sceneData: T): T?

    suspend fun saveEditScene(needCleanGidSid: Boolean?, relationId: Long?, sceneData: T): T?
}
