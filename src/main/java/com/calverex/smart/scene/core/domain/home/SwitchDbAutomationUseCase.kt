/*
 * Use case that passes a scene id and enable flag from SwitchAutomationParams to the repository's
 * switchDbAutomation. The injected IO dispatcher goes to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SwitchDbAutomationUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SwitchAutomationParams, Unit>(dispatcher) {
    override suspend fun execute(parameters: SwitchAutomationParams){
        // Nothing is returned, and an exception from the repository is not caught here.
        sceneRepository.switchDbAutomation(parameters.sceneId, parameters.enable)
    }
}
