package com.calverex.smart.scene.core.domain.log

/** One failed action's details within one run (event). */
data class LogDetailWithEventIdParams(val actionId: String, val eventId: String)

/** The actions of one run (event) of a home's scene; returnType 1 gives every action. */
data class SceneLogDetailListParam(val relationId: Long, val eventId: String, val returnType: Long)

/**
 * A page of a home's run logs: the first page, or (loadMore) the page after the run eventId that
 * ran at time.
 */
data class SceneLogsParam(
    val loadMore: Boolean,
    val relationId: Long,
    val eventId: String,
    val time: Long
)
