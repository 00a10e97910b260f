/*
 * Keeps a local database copy of a relation's scenes in step with a remote scene service, and
 * serves scene lists and details from either source. Callback calls to the service are wrapped as
 * suspend functions that resume exactly once with the result, a null or an error Result. A refresh
 * fetches a remote list, checks that the database opens, then under a mutex compares it with the
 * stored rows: it deletes rows gone from the remote list, updates rows already stored and inserts
 * new ones. Detail reads fill gaps in the fetched scene and may write it back. Saved edits post a
 * conflated tab refresh notice.
 */
package com.calverex.smart.scene.repository.repository

import android.content.Context
import android.database.SQLException
import com.calverex.scene.core.enumerate.MatchType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.sceneTypeArray
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.db.SceneEntity
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import com.calverex.smart.scene.repository.util.DBUtil
import com.calverex.smart.scene.repository.util.GeofenceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.repository.util.RepositoryAnalysisUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is shared, so writeLock and the notice channel are common to every caller.
 */
@Singleton
class DefaultScenePedestalRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context
) : ScenePedestalRepository<NormalScene> {
    //UI的sceneType级别的场景刷新通知
    private val _sceneTab = Channel<Pair<SceneType, Boolean>>(Channel.CONFLATED)
    /**
     * Guards the read, compare and write sequence in saveIntoDataBase so that two refreshes cannot
     * work from the same stale local snapshot. A Mutex is not reentrant, so code run inside
     * withLock must not take it again.
     */
    private val writeLock = Mutex(false)
    /**
     * The flow comes from the cache loader for the relation id returned by RelationUtil; the
     * relationId argument is not passed on.
     */
    override fun getSimpleSceneAll(relationId: Long?): Flow<List<NormalScene>> {
        return CacheLoaderUtil.getCacheFlow(RelationUtil.getRelationId(), sceneDb)
    }

    /**
     * Same as getSimpleSceneAll, but the cache loader also gets the scene type, so only stored
     * scenes of that type are emitted.
     */
    override fun getSimpleSceneListByType(relationId: Long?, type: Int): Flow<List<NormalScene>> {
        return CacheLoaderUtil.getCacheFlow(RelationUtil.getRelationId(), sceneDb, type)
    }

    /**
     * Reads only the local database. A scene matches if any condition or action names the device,
     * or if the service reports that an action's group contains it. A null conditions or actions
     * list counts as no match, because each Elvis falls back to false before the two are combined
     * with ||.
     */
    override suspend fun getSimpleSceneAllByDevice(relationId: Long?, deviceId: String): List<NormalScene> {
       return getSceneAll(RelationUtil.getRelationId()).filter { scene ->
            scene.conditions?.any { condition ->
                condition.entityId == deviceId
            } ?: false ||
            scene.actions?.any { action ->
                 (action.entityId == deviceId) ||
                sceneService.extService().groupHasDevice(action, deviceId)
            } ?: false
        }
    }

    /**
     * Same device filter as above, applied to a fresh remote list. A failed fetch leaves data
     * null, and then the method returns an empty list rather than an error.
     */
    override suspend fun getSimpleSceneAllByDeviceFromRemote(relationId: Long?, deviceId: String): List<NormalScene> {
        return getRemoteSimpleSceneAll(RelationUtil.getRelationId()).data?.filter { scene ->
            scene.conditions?.any { condition ->
                condition.entityId == deviceId
            } ?: false ||
                    scene.actions?.any { action ->
                        (action.entityId == deviceId) ||
                                sceneService.extService().groupHasDevice(action, deviceId)
                    } ?: false
        } ?: emptyList()
    }

    /**
     * Local first. Only when the database has no row for the id is the remote detail fetched, and
     * that fetched value is returned without being saved.
     */
    override suspend fun getSimpleScene(relationId: Long?, sceneId: String): NormalScene? {
        return DBUtil.getDbScene(sceneId, sceneDb) ?:getSceneDetailDataV1(relationId, sceneId, null, true)
    }

    override suspend fun getSimpleSceneFromLocal(relationId: Long?, sceneId: String): NormalScene? {
        return DBUtil.getDbScene(sceneId, sceneDb)
    }

    /**
     * Fetches the detail and fills its gaps without writing it to the database. Any exception is
     * logged, and the method then returns whatever had already been assigned, which may be null.
     */
    override suspend fun getSceneDetailDataOnly(
        relationId: Long?,
        sceneId: String
    ): NormalScene? {
        val innerRelationId = relationId ?: RelationUtil.getRelationId()
        var resultData: NormalScene? = null
        try {
            resultData = getSceneDetailDataV1(
                relationId = innerRelationId,
                sceneId = sceneId,
                ruleGenre = null,
                homeMode = true
            )
            // Changes resultData in place: it adds the placeholder condition and the names of
            // linked scenes.
            sceneDetailNetDataSupplement(innerRelationId, resultData)
        } catch (e: Exception) {
            L.e(TAG, "getSceneDetailDataOnly exception. ${e.message}-${e.cause}")
        }
        return resultData
    }

    override suspend fun getSceneDetailFromNet(
        relationId: Long?,
        sceneId: String
    ): NormalScene? {
        // The relation id always comes from RelationUtil here, whatever the argument holds.
        val innerRelationId = RelationUtil.getRelationId()
        return getSceneDetailDataV1(
            relationId = innerRelationId,
            sceneId = sceneId,
            ruleGenre = null,
            homeMode = true
        ).also {
            // The supplement step returns at once on null, so the first also is safe to run on a
            // failed fetch. The ?.also that follows saves only a non-null scene.
            sceneDetailNetDataSupplement(innerRelationId, it)
        }?.also {
            DBUtil.saveDetailScene(innerRelationId,it,sceneDb,sceneService)
        }
    }

    /**
     * A cached row is used unless isForce is set, no row exists, or isFullData is exactly false.
     * For example, a row with isFullData null is returned without a network fetch, because null ==
     * false is false.
     */
    override suspend fun getSceneDetail(
        relationId: Long?,
        sceneId: String,
        isForce: Boolean
    ): NormalScene? {
        val innerRelationId = RelationUtil.getRelationId()
        var resultData = DBUtil.getDbScene(sceneId, sceneDb)
        L.i(TAG, "getSceneDetail, getSceneDetailData(In db) isFullData: ${resultData?.isFullData}")
        // Network or save errors are caught and logged below, so the caller still gets the cached
        // row, or null.
        if (isForce || resultData == null || resultData.isFullData == false) {
            try {
                getSceneDetailDataV1(
                    relationId = innerRelationId,
                    sceneId = sceneId,
                    ruleGenre = resultData?.ruleGenre,//用字段缓存做sceneType的兜底
                    homeMode = true
                ).also {
                    sceneDetailNetDataSupplement(innerRelationId, it)
                }?.also {
                    DBUtil.saveDetailScene(innerRelationId, it, sceneDb, sceneService)
                    // The scene is read back after saving, so the caller gets the stored form of
                    // the scene rather than the raw network object.
                    resultData = DBUtil.getDbScene(sceneId, sceneDb)
                }
            } catch (e: Exception) {
                L.e(TAG, "getSceneDetail, getSceneDetailDataV1(From net) exception. ${e.message}-${e.cause}")
            }
        }
        return resultData
    }
    /**
     * Runs only inside writeLock, through saveIntoDataBase. When sceneType is null the whole
     * relation is compared; otherwise only that type's rows are touched by the delete step.
     */
    private fun calculatesDiffAndSave(
        localDbData: List<NormalScene>,
        remoteSource: Result<List<NormalScene>?>,
        sceneType: Int?,
        rId: Long?
    ) {
        val remoteData = remoteSource.data
        // 删除多余的,在 localData 中但不在 remoteData 中场景
        if (localDbData.isNotEmpty()) {
            // An empty or missing remote list on a successful fetch wipes every local row in
            // scope, either all rows for the relation or all rows of the type.
            if (remoteData.isNullOrEmpty()) {
                if (sceneType == null) {
                    DBUtil.deleteDbSceneAll(rId.toString(), sceneDb)
                } else {
                    DBUtil.deleteDbScenesByType(rId.toString(), sceneType, sceneDb)
                }
            } else {
                val localData = localDbData.toMutableList()
                L.d(TAG, "localData size: ${localData.size}, remoteData size: ${remoteData.size}")
                val localSceneIds = localData.mapNotNull { it.id }
                val remoteSceneIds = remoteData.mapNotNull { it.id }
                val toDelLocalSceneIds = localSceneIds.toMutableList()
                // removeAll returns false when no local id appears remotely, and the list is then
                // left whole. For example, local [a, b] and remote [c] leave [a, b], so both are
                // deleted; local [a, b] and remote [b, c] leave [a].
                if (remoteSceneIds.isNotEmpty() && toDelLocalSceneIds.removeAll(remoteSceneIds)) {
                    L.i(
                        TAG,
                        "remoteSceneIds size: ${remoteSceneIds.size}, after removeAll remoteSceneIds, toDelLocalSceneIds size: ${toDelLocalSceneIds.size}"
                    )
                } else {
                    L.e(
                        TAG,
                        "toDelLocalSceneIds removeAll remoteSceneIds to get batchDelDataList failed, will del all localData."
                    )
                }
                if (toDelLocalSceneIds.isNotEmpty()) {
                    DBUtil.deleteBatchDbScene(toDelLocalSceneIds,sceneDb,sceneService)
                }
            }
        }

        // Geofences are reset after any refresh except one limited to manual scenes.
        if (sceneType == null || SceneType.SCENE_TYPE_MANUAL.type != sceneType) {
            GeofenceUtil.resetGeofence(sceneService)
        }

        // A scene goes in this list if its ruleGenre is manual or it has no conditions. The
        // automation list below uses ruleGenre automation or non-empty conditions.
        val manualScenes = remoteData?.filter { remoteScene ->
            remoteScene.ruleGenre == SceneType.SCENE_TYPE_MANUAL.type || remoteScene.conditions.isNullOrEmpty()
        }

        val automationScenes = remoteData?.filter { remoteScene ->
            remoteScene.ruleGenre == SceneType.SCENE_TYPE_AUTOMATION.type || !remoteScene.conditions.isNullOrEmpty()
        }
        // 更新的,在 localData 中和 remoteData 中都有的场景
        val remoteSceneEntityList = ArrayList<SceneEntity>()
        // Each group is indexed from 0 separately, so the index is the position within its own
        // group. For remote [M1, A1, M2], M1 gets 0, M2 gets 1 and A1 gets 0.
        manualScenes?.forEachIndexed { index, sceneData ->
            remoteSceneEntityList.add(sceneData.mapToEntity(index))
        }
        automationScenes?.forEachIndexed { index, sceneData ->
            remoteSceneEntityList.add(sceneData.mapToEntity(index))
        }

        if (remoteSceneEntityList.isNotEmpty()) {
            val remoteSceneEntityIds: List<String> = remoteSceneEntityList.mapNotNull { it.sceneId }
            // The database is queried by the incoming ids, not by the local snapshot, so rows
            // stored under other types are found as well.
            val localSceneList = sceneDb.sceneFtsDao()?.selectScenesWithSceneIds(remoteSceneEntityIds)
            L.d(TAG, "localSceneList size: ${localSceneList?.size ?: 0}.")
            // sceneId 到本地场景实体的映射
            val localSceneListMap = localSceneList?.associateBy { it.sceneId }
            val alreadyInDbRemoteSceneList = ArrayList<SceneEntity>()
            if (!localSceneList.isNullOrEmpty()) {
                remoteSceneEntityList.forEach { remoteSceneEntity ->
                    val localSceneEntity = localSceneListMap?.get(remoteSceneEntity.sceneId)
                    if (localSceneEntity != null) {
                        // Copying the stored rowid makes batchUpdate overwrite the existing row
                        // instead of adding a second row for the same scene.
                        remoteSceneEntity.rowid = localSceneEntity.rowid
                        alreadyInDbRemoteSceneList.add(remoteSceneEntity)
                    }
                }
            }
            val toInsertDbSceneList = ArrayList<SceneEntity>()
            // The && stops removeAll from running when nothing is stored yet, so every remote
            // entity goes to insert. removeAll depends on SceneEntity equality to drop the updated
            // entities.
            if (alreadyInDbRemoteSceneList.isNotEmpty() && remoteSceneEntityList.removeAll(
                    alreadyInDbRemoteSceneList
                )
            ) {
                L.i(
                    TAG,
                    "alreadyInDbRemoteSceneList size: ${alreadyInDbRemoteSceneList.size}, " +
                            "after removeAll alreadyInDbRemoteSceneList, toInsertDbSceneList size: ${remoteSceneEntityList.size}"
                )
            } else {
                L.e(
                    TAG,
                    "remoteSceneEntityList removeAll alreadyInDbRemoteSceneList to get toInsertDataList failed."
                )
            }
            // By this point remoteSceneEntityList holds only entities with no stored row.
            toInsertDbSceneList.addAll(remoteSceneEntityList)

            if (alreadyInDbRemoteSceneList.isNotEmpty()) {
                // The DAO may be null, in which case no update happens and the logged count is
                // null.
                val changedRows2 = sceneDb.sceneFtsDao()?.run {
                    L.e(TAG, "to update list size: ${alreadyInDbRemoteSceneList.size}")
                    alreadyInDbRemoteSceneList.forEach {
                        L.d(TAG, "${it.name} now index: ${it.index}, rowid: ${it.rowid}")
                    }
                    batchUpdate(alreadyInDbRemoteSceneList)
                }
                L.e(TAG, "updated RowsCount: $changedRows2.")
            }
            if (toInsertDbSceneList.isNotEmpty()) {
                val rowIds = sceneDb.sceneFtsDao()?.run {
                    L.e(TAG, "to insert list size: ${toInsertDbSceneList.size}")
                    insertAll(toInsertDbSceneList)
                }
                L.e(TAG, "inserted rowIds size: ${rowIds?.size}")
            }
        }
        L.i(TAG, "sceneType: $sceneType refresh done.")
    }
    /**
     * Runs a simple query so that a corrupt or unreadable database fails here, before any writes.
     * SQLException is always rethrown, which aborts the refresh. The analytics report only runs
     * when the message contains the not-a-database text, and its own failure is swallowed so the
     * original exception still reaches the caller.
     */
    private fun checkDatabaseCanOpen(rId: Long) {
        // check the validity of the databases
        try {
            // just use some simple db request to check db validity, no other ways.
            DBUtil.getAllScenesInDb(rId.toString(), sceneDb)
        } catch (e: SQLException) {
            L.e(TAG, e.message, e)
            try {
                if (e.message?.contains("file is not a database") == true) {
                    RepositoryAnalysisUtil.eventMap("thing_xz3n741ev9u749aepms6iaafh8be5obg")
                }
            } catch (e1: Exception) {
                L.e(TAG, e1.message, e1)
            }
            throw e
        }
    }

    /**
     * Maps stored rows to NormalScene. A null result from DBUtil becomes an empty list.
     */
    override suspend fun getSceneAll(relationId: Long?): List<NormalScene> {
        return DBUtil.getAllScenesInDb(RelationUtil.getRelationId().toString(), sceneDb)?.map { it.mapToNormalScene() } ?: emptyList()
    }

    override suspend fun getScenesByType(relationId: Long?, sceneType: Int): List<NormalScene> {
        val innerRelationId = RelationUtil.getRelationId()
        return DBUtil.getScenesByTypeInDb(innerRelationId.toString(), sceneType, sceneDb)?.map { it.mapToNormalScene() } ?: emptyList()
    }

    /**
     * sceneType picks the local snapshot to compare against: all scenes when null, or one type's
     * scenes.
     */
    private suspend fun saveIntoDataBase(
        rId: Long?,
        remoteSource: Result<List<NormalScene>?>,
        sceneType: Int? = null
    ) {
        writeLock.withLock {
            val localData = if (sceneType == null) {
                getSceneAll(rId)
            } else {
                getScenesByType(rId, sceneType)
            }
            calculatesDiffAndSave(localData, remoteSource, sceneType, rId)
        }
    }

    /**
     * Always asks for the relation id from RelationUtil; the relationId argument appears only in
     * the error log. An error resumes with Result.error instead of throwing. suspendCoroutine
     * cannot be cancelled and throws if the callback resumes it twice.
     */
    override suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<List<NormalScene>?> {
        return suspendCoroutine { cont ->
            sceneService.baseService().getSimpleSceneAll(
                RelationUtil.getRelationId(),
                object : IResultCallback<List<NormalScene>> {
                    override fun onSuccess(result: List<NormalScene>?) {
                        cont.resume(Result.success(result))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(
                            TAG, "getRemoteSimpleSceneAll failed, relationId: $relationId," +
                                    " errorCode: $errorCode, errorMessage: $errorMessage"
                        )
                        cont.resume(
                            Result.error(
                                errorCode = errorCode,
                                errorMessage = errorMessage
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * A failed fetch returns early, so a network error never clears the local cache. The database
     * check comes before the locked save, so a broken database throws before any diff work.
     */
    override suspend fun refreshSimpleSceneAll(relationId: Long?) {
        val innerRelationId = RelationUtil.getRelationId()
        val remoteData = getRemoteSimpleSceneAll(innerRelationId).takeIf { it.succeeded }
            ?: return
        checkDatabaseCanOpen(innerRelationId)
        saveIntoDataBase(innerRelationId, remoteData)
    }

    /**
     * page and pageSize are passed only to the remote call. The diff still treats the result as
     * the full list for the type, so stored rows of that type missing from a page are deleted.
     */
    override suspend fun refreshSimpleScenesByType(
        relationId: Long?,
        type: Int,
        page: Int?,
        pageSize: Int?
    ) {
        val innerRelationId = RelationUtil.getRelationId()
        val remoteData = getRemoteSimpleScenesByType(
            innerRelationId,
            type,
            page,
            pageSize
        ).takeIf { it.succeeded }
            ?: return
        checkDatabaseCanOpen(innerRelationId)
        saveIntoDataBase(innerRelationId, remoteData, type)
    }

    /**
     * Changes sceneData in place and returns nothing. A null scene is ignored.
     */
    private suspend fun sceneDetailNetDataSupplement(
        relationId: Long,
        sceneData: NormalScene?
    ) {
        if (sceneData == null) return
        // A scene with no conditions gets a single SceneCondition with entityType 99, matching the
        // placeholder set in saveEditScene.
        if (sceneData.conditions.isNullOrEmpty()) {
            sceneData.conditions = listOf(SceneCondition().apply {
                this.entityType = 99
            })
        }

        // 关联场景动作补充场景名称，取不到时使用当前场景名称
        sceneData.actions?.forEach { action ->
            if (sceneTypeArray.contains(action.actionExecutor)) {
                try {
                    // Resolves a linked scene through getSimpleScene: the database first, then the
                    // network. A missing entityId becomes an empty id. If the lookup returns null,
                    // this scene's own name is used; if it throws, the action is left unchanged.
                    val scene = getSimpleScene(relationId, action.entityId ?: "")
                    action.entityName = scene?.name ?: sceneData.name
                } catch (e: Exception) {
                    L.e(
                        TAG,
                        "sceneDetailNetDataSupplement, getSceneDetailData(From net) exception. ${e.message}-${e.cause}"
                    )
                }
            }
        }
    }

    /**
     * Exposes the raw channel so that other code can post tab refresh notices. The channel is
     * CONFLATED, so only the latest unread pair is kept.
     */
    override val internalSceneTab: Channel<Pair<SceneType, Boolean>>
    get() = _sceneTab
    /**
     * receiveAsFlow delivers each element to only one collector. With several collectors, the
     * notices are split between them rather than copied to each.
     */
    override val sceneTab: Flow<Pair<SceneType, Boolean>>
        get() = internalSceneTab.receiveAsFlow()

    // java兼容及普通调用接口如下
    override suspend fun getSceneDetailData(relationId: Long?, sceneId: String): NormalScene? {
        // Always calls the service with null ruleGenre and homeMode true. A service error resumes
        // with null instead of throwing.
        return suspendCoroutine { cont ->
            sceneService.baseService().getSceneDetailV1(
                relationId ?: RelationUtil.getRelationId(),
                sceneId,
                null,
                true,
                object : IResultCallback<NormalScene> {
                    override fun onSuccess(result: NormalScene?) {
                        cont.resume(result)
                    }
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(TAG, "getSceneDetailData onError: $errorCode, $errorMessage")
                        cont.resume(null)
                    }
                }
            )
        }
    }

    /**
     * Falls back to the RelationUtil id only when relationId is null. An error resumes with null,
     * so callers cannot tell a failure from a missing scene.
     */
    override suspend fun getSceneDetailDataV1(
        relationId: Long?,
        sceneId: String,
        ruleGenre: Int?,
        homeMode: Boolean
    ): NormalScene? {
        return suspendCoroutine { cont ->
            sceneService.baseService().getSceneDetailV1(
                relationId ?: RelationUtil.getRelationId(),
                sceneId,
                ruleGenre,
                homeMode,
                object : IResultCallback<NormalScene> {
                    override fun onSuccess(result: NormalScene?) {
                        cont.resume(result)
                    }
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(TAG, "getSceneDetailDataV1 onError: $errorCode, $errorMessage")
                        cont.resume(null)
                    }
                }
            )
        }
    }

    override suspend fun getRemoteSimpleScenesByType(
        relationId: Long?,
        sceneType: Int,
        page: Int?,
        pageSize: Int?
    ): Result<List<NormalScene>?> {
        // The request echo (sceneType, page, pageSize) is attached to both the success and the
        // error Result, so a caller can tell which request a result answers.
        return suspendCoroutine { cont ->
            sceneService.baseService().getHomeSimpleScenesByType(
                RelationUtil.getRelationId(),
                sceneType,
                page,
                pageSize,
                object : IResultCallback<List<NormalScene>> {
                    override fun onSuccess(result: List<NormalScene>?) {
                        cont.resume(
                            Result.success(result).apply {
                                this.sceneType = sceneType
                                this.page = page
                                this.pageSize = pageSize
                            }
                        )
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(
                            TAG, "getRemoteSimpleScenesByType failed, sceneType: $sceneType" +
                                    ", relationId: $relationId, errorCode: $errorCode, errorMessage: $errorMessage"
                        )
                        cont.resume(
                            Result.error(
                                errorCode = errorCode,
                                errorMessage = errorMessage
                            ).apply {
                                this.sceneType = sceneType
                                this.page = page
                                this.pageSize = pageSize
                            }
                        )
                    }
                }
            )
        }
    }

    /**
     * Never fails: an error or a null result both resume with an empty list.
     */
    override suspend fun getSceneALlMemberCache(relationId: Long?): List<NormalScene> {
        return suspendCoroutine { cont ->
            sceneService.baseService().getSceneALlMemberCache(
                RelationUtil.getRelationId(),
                object : IResultCallback<List<NormalScene>> {
                    override fun onSuccess(result: List<NormalScene>?) {
                        cont.resume(result ?: emptyList())
                    }
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(TAG, "getSceneALlMemberCache onError: $errorCode, $errorMessage")
                        cont.resume(emptyList())
                    }
                }
            )
        }
    }

    /**
     * Creates a scene through the service. A null return covers both a service error and a null
     * success.
     */
    override suspend fun saveScene(relationId: Long?, sceneData: NormalScene): NormalScene? {
        return suspendCoroutine { cont ->
            sceneService.baseService().saveScene(
                relationId ?: RelationUtil.getRelationId(),
                sceneData,
                object : IResultCallback<NormalScene> {
                    override fun onSuccess(result: NormalScene?) {
                        cont.resume(result)
                    }
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(TAG, "saveScene onError: $errorCode, $errorMessage")
                        cont.resume(null)
                    }
                }
            )
        }
    }


    /**
     * Normalises the caller's sceneData in place, then sends it to modifyScene when it has a
     * non-blank id and to saveScene otherwise. Exceptions are logged and rethrown, and the finally
     * block still runs.
     */
    override suspend fun saveEditScene(
        needCleanGidSid: Boolean?,
        relationId: Long?,
        sceneData: NormalScene
    ): NormalScene? {
        try {
            val innerRelationId = RelationUtil.getRelationId()
            // Manual scenes are sent with no conditions and always enabled.
            if (sceneData.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                sceneData.conditions = null
                sceneData.enabled = true
            }
            // 若info中不包含matchType，设置默认值为MatchType.ANY
            sceneData.matchType =
                if (sceneData.matchType == 0) MatchType.ANY.type else sceneData.matchType
            // A stored value of 0 counts as unset, so both match types default to MatchType.ANY.
            // For example, matchType 0 becomes MatchType.ANY.type, and any other value is kept as
            // it is.
            sceneData.subMatchType =
                if (sceneData.subMatchType == 0) MatchType.ANY.type else sceneData.subMatchType


            val scene: NormalScene? = if (!sceneData.id.isNullOrBlank()) {
                modifyScene(needCleanGidSid,sceneData.id!!,sceneData)
            } else {
                // needCleanGidSid is copied onto the data only for new scenes. For edits it is
                // passed to modifyScene as an argument instead.
                if (needCleanGidSid != null) {
                    sceneData.needCleanGidSid = needCleanGidSid
                }
                if (sceneData.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    sceneData.enabled = true
                }
                saveScene(innerRelationId, sceneData)
            }
            // Runs only when the service returned a scene, so a failed save posts no notice and
            // writes nothing.
            scene?.apply {
                if (conditions.isNullOrEmpty()) {
                    conditions = listOf(SceneCondition().apply {
                        this.entityType = 99
                    })
                }
                // trySend on a conflated channel does not suspend, and it replaces any notice not
                // yet read.
                _sceneTab.trySend(Pair(sceneType(), false))
                // The scene is saved locally unless scenarioRule is exactly false, so a null value
                // still saves.
                if (sceneData.scenarioRule != false) {
                    DBUtil.saveDetailScene(innerRelationId,this,sceneDb,sceneService)
                }
            }
            return scene
        } catch (e: Exception) {
            L.e(TAG, "saveEditScene exception caught: ${e.message}",e)
            throw e
        } finally {
            // Puts the placeholder condition back on the caller's manual sceneData, even when the
            // save fails, because the conditions were cleared for sending.
            if (sceneData.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                sceneData.conditions = listOf(SceneCondition().apply {
                    this.entityType = 99
                })
            }
        }
    }

    /**
     * Clears conditions and enables manual scenes again, so callers other than saveEditScene get
     * the same normalisation. needCleanGidSid may be null and is passed on as given.
     */
    private suspend fun modifyScene(needCleanGidSid: Boolean?, sceneId: String, sceneData: NormalScene): NormalScene? {
        return suspendCoroutine { cont ->
            if (sceneData.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                sceneData.conditions = null
                sceneData.enabled = true
            }
            sceneService.baseService().modifyScene(
                needCleanGidSid,
                sceneId,
                sceneData,
                object : IResultCallback<NormalScene> {
                    override fun onSuccess(result: NormalScene?) {
                        cont.resume(result)
                    }
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(TAG, "modifyScene onError: $errorCode, $errorMessage")
                        cont.resume(null)
                    }
                }
            )
        }
    }

    companion object {
        const val TAG = "DefaultScenePedestalRepository"
    }
}
