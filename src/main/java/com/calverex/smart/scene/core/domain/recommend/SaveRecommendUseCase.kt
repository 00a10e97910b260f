package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.core.mapToNormal
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/** Adds a recommended scene to a home as a scene of its own (the template's id is not kept). */
class SaveRecommendUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, RecommendScene>, NormalScene?>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, RecommendScene>): NormalScene? {
        val scene = parameters.second.mapToNormal().apply { id = null }
        return sceneRepository.saveEditScene(null, parameters.first, scene)
    }
}
