package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.LogRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.log.ExecuteLogDetail

class SceneLogDetailListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SceneLogDetailListParam, List<ExecuteLogDetail>>(dispatcher) {
    override suspend fun execute(parameters: SceneLogDetailListParam): List<ExecuteLogDetail> {
        val now = System.currentTimeMillis()
        return logRepository.getExecuteLogDetailList(parameters.relationId, parameters.eventId, now - LOG_PERIOD, now, parameters.returnType)
    }

    companion object {
        /** How far back the logs reach: seven days. */
        const val LOG_PERIOD = 7L * 24 * 60 * 60 * 1000
    }
}
