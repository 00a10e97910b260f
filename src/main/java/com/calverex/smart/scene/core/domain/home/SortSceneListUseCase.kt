package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject


class SortSceneListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, List<String>>, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, List<String>>): Boolean {
        return sceneRepository.sortSceneList(parameters.first, parameters.second)
    }
}
