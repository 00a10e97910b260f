package com.calverex.smart.scene.model.log

import java.io.Serializable

/**
 * Execution log of one action of a scene run: the action and its entity, when it ran, its status
 * and error, and the per-entity details.
 */
data class ExecuteLogDetail(
    val actionId: String? = null,
    val actionEntityId: String? = null,
    val actionEntityName: String? = null,
    val executeTime: String? = null,
    val errorCode: String? = null,
    val execStatus: Int = -1,
    val errorMsg: String? = null,
    val actionEntityUrl: String? = null,
    val actionExecutor: String? = null,
    val detail: List<LogDetail>? = null
) : Serializable
