package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.LogRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.log.LogDetail

class SceneLogDetailWithEventIdUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LogDetailWithEventIdParams, List<LogDetail>>(dispatcher) {
    override suspend fun execute(parameters: LogDetailWithEventIdParams): List<LogDetail> {
        return logRepository.getExecuteLogDetail(parameters.actionId, parameters.eventId)
    }
}
