package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject


class SwitchAutomationUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SwitchAutomationParams, Boolean>(dispatcher) {
    override suspend fun execute(parameters: SwitchAutomationParams): Boolean {
        val succeeded = sceneRepository.switchAutomation(parameters.sceneId, parameters.enable)
        if (succeeded) {
            sceneRepository.switchDbAutomation(parameters.sceneId, parameters.enable)
        }
        return succeeded
    }
}
