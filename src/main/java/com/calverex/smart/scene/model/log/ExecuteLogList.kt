package com.calverex.smart.scene.model.log

import java.io.Serializable

/**
 * One page of scene execution logs and the total number of logs.
 */
data class ExecuteLogList(
    val datas: List<ExecuteLogItem>? = null,
    val totalCount: Int = 0
) : Serializable
