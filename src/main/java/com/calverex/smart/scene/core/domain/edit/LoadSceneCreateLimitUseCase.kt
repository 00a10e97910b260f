package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject


class LoadSceneCreateLimitUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Long): Boolean {
        return sceneRepository.getSceneAll(parameters).size >= SCENE_COUNT_LIMIT
    }

    companion object {
        /** How many scenes and automations one home may hold. */
        const val SCENE_COUNT_LIMIT = 200
    }
}
