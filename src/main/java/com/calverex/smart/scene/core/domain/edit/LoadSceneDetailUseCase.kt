package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject


class LoadSceneDetailUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadSceneDetailParam, NormalScene>(dispatcher) {
    override suspend fun execute(parameters: LoadSceneDetailParam): NormalScene {
        return sceneRepository.getSceneDetail(parameters.relationId, parameters.sceneId, parameters.isForce)
            ?: throw IllegalStateException("scene ${parameters.sceneId} not found")
    }
}
