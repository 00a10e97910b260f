package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.LogRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.log.LogDetail

class SceneLogDetailUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, List<LogDetail>>(dispatcher) {
    override suspend fun execute(parameters: String): List<LogDetail> {
        return logRepository.getExecuteLogDetail(parameters)
    }
}
