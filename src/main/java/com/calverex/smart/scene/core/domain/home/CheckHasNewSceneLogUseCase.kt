/*
 * Use case that returns the repository's answer to whether a new scene log exists, unchanged; the
 * Unit parameter carries no input.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.LogRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * 检测是否拥有最新日志
 */
class CheckHasNewSceneLogUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {

    override suspend fun execute(parameters: Unit): Boolean {
        // Any exception from hasNewSceneLog is not caught in this method and reaches the caller.
        return logRepository.hasNewSceneLog()
    }
}
