/*
 * Turns a flow of action-result lists into a flow of Result.Success values. Collecting it collects
 * the source flow through ExecuteResultMapCollector, so each list arrives wrapped.
 */
package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExecuteResultMapFlow(
    private val flow: Flow<List<ActionExecuteResult>>
) : Flow<Result.Success<List<ActionExecuteResult>>> {

    override suspend fun collect(collector: FlowCollector<Result.Success<List<ActionExecuteResult>>>) {
        flow.collect(ExecuteResultMapCollector(collector))
    }
}
