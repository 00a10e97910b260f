package com.calverex.smart.scene.model.log

import java.io.Serializable

/**
 * An action's execution log as listed under a scene run, with the run's event id.
 */
data class SpreadOutExecuteLogDetail(
    val eventId: String? = null,
    val actionId: String? = null,
    val actionEntityId: String? = null,
    val actionEntityName: String? = null,
    val actionExecutor: String? = null,
    val executeTime: String? = null,
    val execStatus: Int = -1,
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val actionEntityUrl: String? = null
) : Serializable
