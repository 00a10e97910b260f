package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.execute.SceneExecuteMonitor
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/** The outcome of each action of the scene being run, as it changes. */
class LoadExecuteResultUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<ActionExecuteResult>>(dispatcher) {
    override fun execute(parameters: Unit): Flow<Result<List<ActionExecuteResult>>> =
        ExecuteResultMapFlow(SceneExecuteMonitor.results)
}
