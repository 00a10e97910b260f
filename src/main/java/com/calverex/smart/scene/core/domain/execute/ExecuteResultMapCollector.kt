/*
 * Wraps each raw list of action results in Result.Success and passes it on, in order, to the
 * collector given to this adapter.
 */
package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

class ExecuteResultMapCollector(
    private val collector: FlowCollector<Result.Success<List<ActionExecuteResult>>>
): FlowCollector<List<ActionExecuteResult>> {
    override suspend fun emit(value: List<ActionExecuteResult>) {
        collector.emit(Result.Success(value))
    }
}
