package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.model.result.Result
import kotlin.ReplaceWith

/**
 * getDeviceLogAll alone wraps its page in Result with a nullable list, so callers must handle both
 * a failed Result and a null ExecuteLogList. Where relationId keeps its default, the arguments
 * after it must be named.
 */
interface LogRepository {
    /**
     * 获取场景执行详情日志
     * @param actionId 日志id
     * @return 日志详情列表
     */
    suspend fun getExecuteLogDetail(actionId: String): List<LogDetail>

    /**
     * 获取场景执行详情日志
     */
    suspend fun getExecuteLogDetail(actionId: String, eventId: String): List<LogDetail>

    /**
     * 获取场景执行日志
     * @param relationId 关系id
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param size 大小
     * @param lastId 最后的日志id
     * @param lastRecordTime 最后的记录时间
     * @return 日志列表
     */
    @Deprecated(
        "Obsolete api, doesn't include local logs.",
        ReplaceWith("getSceneLogInfoAll(relationId, startTime, endTime, size, lastId, lastRecordTime)")
    )
    /**
     * Deprecated because it omits local logs. getSceneLogInfoAll takes the same parameters in the
     * same order, so switching is a rename. lastId and lastRecordTime are nullable here.
     */
    suspend fun getExecuteLogAll(
        relationId: Long? = null,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList


    /**
     * 获取执行日志详情列表
     * @param relationId 关系id
     * @param eventId 事件id
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param returnType 返回类型
     * @return 日志详情列表
     */
    suspend fun getExecuteLogDetailList(
        relationId: Long? = null,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long
    ): List<ExecuteLogDetail>

    /**
     * 获取场景执行日志
     * @param relationId 关系id
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param size 大小
     * @param lastId 最后的日志id
     * @param lastRecordTime 最后的记录时间
     * @return 日志列表
     */
    suspend fun getSceneLogInfoAll(
        relationId: Long? = null,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList


    /**
     * 获取设备日志
     * @param relationId 关系id
     * @param deviceId 设备id
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param size 大小
     * @param lastId 最后的日志id
     * @param lastRecordTime 最后的记录时间
     * @return 日志列表
     */
    suspend fun getDeviceLogAll(
        relationId: Long? = null,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): Result<ExecuteLogList?>


    /**
     * 是否有新的场景日志
     */
    suspend fun hasNewSceneLog(): Boolean
}
