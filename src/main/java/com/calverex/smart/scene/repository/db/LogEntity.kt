/*
 * Stores one execution log record per row in a Room full-text-search table and turns a row back
 * into the ExecuteLogDetail model. Rows are grouped by relationId together with eventId, and the
 * conversion leaves both out.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.calverex.smart.scene.model.constant.ExecuteDetailStatus
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.LogDetail

@Entity
@Fts4
data class LogEntity(
    @ColumnInfo val actionId: String? = null,
    @ColumnInfo val actionEntityId: String? = null,
    @ColumnInfo val actionEntityName: String? = null,
    @ColumnInfo val executeTime: String? = null,
    @ColumnInfo val errorCode: String? = null,
    @ColumnInfo val execStatus: Int = ExecuteDetailStatus.EXECUTE_STATUS_DEFAULT.value,
    @ColumnInfo val errorMsg: String? = null,
    @ColumnInfo val actionEntityUrl: String? = null,
    @ColumnInfo val actionExecutor: String? = null,
    @ColumnInfo val detail: List<LogDetail>? = null,
    @ColumnInfo val relationId: Long = 0,
    @ColumnInfo val eventId: String? = null
) {

    /**
     * Copies the log fields in constructor order, so relationId and eventId stay only in the row.
     */
    fun mapToLog(): ExecuteLogDetail {
        return ExecuteLogDetail(
            actionId,
            actionEntityId,
            actionEntityName,
            executeTime,
            errorCode,
            execStatus,
            errorMsg,
            actionEntityUrl,
            actionExecutor,
            detail
        )
    }
}
