/*
 * Holds a keep-annotated message response whose simple form shows only the payload.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.bean

import androidx.annotation.Keep

@Keep
data class MyMessageData(
    var code: String?,
    var message: String?,
    var requestId: String?,
    var homeId: Long?,
    var options: Map<String, String>?,
    var data: DataData?,
    var primaryId: Long?
) {
    /**
     * A null data field is interpolated as the literal text null.
     */
    fun toSimpleString(): String {
        return """
            { "data":${data?.toSimpleString()} }
        """.trimIndent()
    }
}
