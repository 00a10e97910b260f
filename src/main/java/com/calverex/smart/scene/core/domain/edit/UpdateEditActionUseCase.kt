package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.action.SceneAction

class UpdateEditActionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<List<SceneAction>, Int?>, Unit>(dispatcher) {
    override suspend fun execute(parameters: Pair<List<SceneAction>, Int?>): Unit {
        editSceneRepository.updateAction(parameters.first, parameters.second)
    }
}
