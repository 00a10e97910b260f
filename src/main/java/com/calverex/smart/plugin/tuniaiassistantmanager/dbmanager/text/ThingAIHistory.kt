/*
 * Room entity for one AI assistant history record per row, with every column nullable. Room
 * ignores the no-argument constructor and builds rows through the primary one.
 * createSendMessageObj fills a record from its arguments. toString renders the fields as
 * JSON-shaped text.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Keep
@Entity
class ThingAIHistory(
    @ColumnInfo
    @PrimaryKey
    var primaryId: Long? = null,

    @ColumnInfo
    var code: String? = null,

    @ColumnInfo
    var message: String? = null,

    @ColumnInfo
    var requestId: String? = null,

    @ColumnInfo
    var userId: String? = null,

    @ColumnInfo
    var homeId: Long? = null,

    @ColumnInfo
    var source: Int? = null,

    @ColumnInfo
    var data: String? = null,

    @ColumnInfo
    var createTime: Long? = null,

    @ColumnInfo
    var updateTime: Long? = null,

    @ColumnInfo
    var type: String? = null,

    @ColumnInfo
    var channel: String? = null
) {
    /**
     * Kotlin callers get a record with every field null, because defaults fill all parameters
     * after the first.
     */
    @Ignore
    constructor() : this(null)

    override fun toString(): String {
        // Values are interpolated as they stand: message, requestId, userId, data and type are
        // wrapped in quotes, code and channel are not, and null fields print as null.
        return """
            {
                "primary_id":$primaryId,
                "code":$code,
                "message":"$message",
                "request_id":"$requestId",
                "user_id":"$userId",
                "home_id":$homeId,
                "source":$source,
                "data":"$data",
                "create_time":$createTime,
                "updateTime":$updateTime,
                "type":"$type",
                "channel":$channel
            }
        """.trimIndent()
    }


    companion object {
        fun createSendMessageObj(
            code: String,
            message: String,
            requestId: String,
            userId: String,
            homeId: Long,
            data: String?,
            createTime: Long?,
            updateTime: Long?,
            type: String?,
            channel: String?
        ): ThingAIHistory {
            // primaryId is null and source is always 1 for records built here; every other
            // argument is passed through unchanged.
            return ThingAIHistory(
                null,
                code,
                message,
                requestId,
                userId,
                homeId,
                1,
                data,
                createTime,
                updateTime,
                type,
                channel
            )
        }
    }
}
