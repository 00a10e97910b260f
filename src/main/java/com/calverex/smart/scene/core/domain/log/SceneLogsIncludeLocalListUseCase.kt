package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.LogRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.log.ExecuteLogList

class SceneLogsIncludeLocalListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SceneLogsParam, ExecuteLogList>(dispatcher) {
    override suspend fun execute(parameters: SceneLogsParam): ExecuteLogList {
        // The first page reaches from now back over the log period; a further page ends at the last
        // run shown.
        val now = System.currentTimeMillis()
        val endTime = if (parameters.loadMore && parameters.time > 0L) parameters.time else now
        return logRepository.getSceneLogInfoAll(
            parameters.relationId,
            now - SceneLogDetailListUseCase.LOG_PERIOD,
            endTime,
            PAGE_SIZE,
            parameters.eventId.takeIf { parameters.loadMore && it.isNotEmpty() },
            parameters.time.takeIf { parameters.loadMore && it > 0L }
        )
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
