/*
 * Bridges the callback-based log service of ISceneService into suspend functions, and keeps a
 * local cache of per-event execution details in SceneDataBase. Each remote call is wrapped in
 * suspendCancellableCoroutine or suspendCoroutine. A non-null onSuccess value resumes the caller
 * with that value, while onError or a null payload resumes with an Exception, so failures reach
 * callers as thrown exceptions. Every public remote query takes its relation id from
 * RelationUtil.getRelationId(). Detail lookups by action id read only the database, while
 * getExecuteLogDetailList first refreshes the cache from the server and then answers from the
 * database.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.business.util.RelationUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * One injected instance holds no mutable state of its own, so all cached log data lives in the
 * database.
 */
@Singleton
class DefaultLogRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val logDb: SceneDataBase
) : LogRepository {

    override suspend fun getDeviceLogAll(
        relationId: Long?,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): Result<ExecuteLogList?> {
        // Only success is wrapped in Result.Success; errors are thrown from this suspend point
        // instead, so callers need a try/catch as well. The cancellation handler only logs and
        // does not stop the service call.
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { cause ->
                L.e(TAG, "${cont.context} getDeviceLogAll cancelling, throwable: $cause")
            }
            // The relation id sent to the service is read from RelationUtil.getRelationId(), not
            // from the relationId argument.
            sceneService.logService()
                .getDeviceLogAll(
                    RelationUtil.getRelationId(),
                    deviceId,
                    startTime,
                    endTime,
                    size,
                    lastId,
                    lastRecordTime,
                    object : IResultCallback<ExecuteLogList> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            // errorCode is dropped and only errorMessage reaches the thrown
                            // Exception, so a null message gives an Exception whose message is
                            // null.
                            cont.resumeWithException(Exception(errorMessage))
                        }

                        override fun onSuccess(list: ExecuteLogList?) {
                            if (list != null) {
                                cont.resume(Result.Success(list))
                                return
                            }
                            // A null list counts as a failure, so this method never returns
                            // Result.Success(null), even though the return type allows it.
                            cont.resumeWithException(Exception("No Result"))
                        }
                    })
        }
    }

    @Deprecated(
        "Obsolete api, doesn't include local logs.",
        ReplaceWith("getSceneLogInfoAll(relationId, startTime, endTime, size, lastId, lastRecordTime)")
    )
    /**
     * Returns the bare list rather than a Result, with the same success and failure rules as
     * getDeviceLogAll.
     */
    override suspend fun getExecuteLogAll(
        relationId: Long?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList {
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { cause ->
                L.e(TAG, "${cont.context} getExecuteLogAll cancelling, throwable: $cause")
            }

            sceneService.logService()
                .getExecuteLogAll(
                    RelationUtil.getRelationId(),
                    startTime,
                    endTime,
                    size,
                    lastId,
                    lastRecordTime,
                    object : IResultCallback<ExecuteLogList> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            cont.resumeWithException(Exception(errorMessage))
                        }

                        override fun onSuccess(list: ExecuteLogList?) {
                            if (list != null) {
                                cont.resume(list)
                            } else {
                                cont.resumeWithException(Exception("No Result"))
                            }
                        }
                    })
        }
    }

    override suspend fun getExecuteLogDetail(actionId: String): List<LogDetail> {
        // Reads only the local cache that getExecuteLogDetailList fills; a missing row gives an
        // empty list rather than an error.
        return logDb.logFstDao().searchLogById(actionId)?.detail ?: emptyList()
    }

    override suspend fun getExecuteLogDetail(actionId: String, eventId: String): List<LogDetail> {
        return logDb.logFstDao().searchLogByIdAndEventId(actionId, eventId)?.detail ?: emptyList()
    }

    override suspend fun getExecuteLogDetailList(
        relationId: Long?,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long
    ): List<ExecuteLogDetail> {
        val id = RelationUtil.getRelationId()
        // The remote fetch runs first, so if it throws, the delete below never runs and the old
        // cached entries for this event stay intact.
        val remote = getRemoteExecuteLogDetailList(id, eventId, startTime, endTime, returnType)
        // Replace the cached entries for this event with the fresh remote ones
        logDb.logFstDao().deleteById(id, eventId)
        // If the server returns an empty list, the cached entries for this event are still deleted
        // and nothing is inserted.
        remote.forEach { detail ->
            logDb.logFstDao().insert(detail.mapToEntity(id, eventId))
        }
        // The answer is read back from the database rather than returned straight from the remote
        // list, so it goes through the mapToEntity and mapToLog round trip; a null query result
        // becomes an empty list.
        return logDb.logFstDao().searchAllById(id, eventId)?.map { entity ->
            entity.mapToLog()
        } ?: listOf()
    }

    /**
     * This bridge uses suspendCoroutine, so no cancellation handler is registered and the caller
     * stays suspended until one of the callbacks fires.
     */
    private suspend fun getRemoteExecuteLogDetailList(
        relationId: Long,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long
    ): List<ExecuteLogDetail> = suspendCoroutine { cont ->
        sceneService.logService()
            .getExecuteLogDetail(
                relationId,
                eventId,
                startTime,
                endTime,
                returnType,
                object : IResultCallback<List<ExecuteLogDetail>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: List<ExecuteLogDetail>?) {
                        if (result != null) {
                            cont.resume(result)
                        } else {
                            cont.resumeWithException(Exception("No Result"))
                        }
                    }
                }
            )
    }

    override suspend fun getSceneLogInfoAll(
        relationId: Long?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList {
        // Resolves the relation id here because the internal call takes a non-null Long.
        val id = RelationUtil.getRelationId()
        return getSceneLogInfoAllInternal(id, startTime, endTime, size, lastId, lastRecordTime)
    }

    private suspend fun getSceneLogInfoAllInternal(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cause ->
            L.e(TAG, "${cont.context} getSceneLogInfoAllInternal cancelling, throwable: $cause")
        }
        sceneService.logService()
            .getSceneLogInfoAll(
                relationId,
                startTime,
                endTime,
                size,
                lastId,
                lastRecordTime,
                object : IResultCallback<ExecuteLogList> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: ExecuteLogList?) {
                        if (result != null) {
                            cont.resume(result)
                        } else {
                            cont.resumeWithException(Exception("No Result"))
                        }
                    }
                })
    }

    /**
     * gid is passed straight to hasNewlyGeneratedSceneLog. The success value is a non-null
     * Boolean, so there is no "No Result" branch here.
     */
    private suspend fun hasNewSceneLogInternal(gid: Long): Boolean =
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { cause ->
                L.e(TAG, "${cont.context} hasNewSceneLogInternal cancelling, throwable: $cause")
            }
            sceneService.logService()
                .hasNewlyGeneratedSceneLog(gid, object : IResultCallback<Boolean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }

                    // Logs the callback thread and the result before resuming, which shows which
                    // thread the service delivers its callback on.
                    override fun onSuccess(hasNewSceneLog: Boolean) {
                        L.i(
                            TAG,
                            "${cont.context} Thread: ${Thread.currentThread()} hasNewSceneLogInternal, gid: $gid -> hasNewSceneLog: $hasNewSceneLog"
                        )
                        cont.resume(hasNewSceneLog)
                    }
                })
        }

    override suspend fun hasNewSceneLog(): Boolean {
        val id = RelationUtil.getRelationId()
        // Suspends until the service answers; a service error is rethrown here and skips the debug
        // log below.
        val hasNew = hasNewSceneLogInternal(id)
        L.d(TAG, "hasNewSceneLog, gid: $id -> $hasNew")
        return hasNew
    }

    companion object {
        /**
         * Log tag shared by every L call in this class.
         */
        const val TAG = "LogRepository"
    }
}
