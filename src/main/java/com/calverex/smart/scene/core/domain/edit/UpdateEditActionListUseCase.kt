package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.action.SceneAction

class UpdateEditActionListUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<List<SceneAction>, Unit>(dispatcher) {
    override suspend fun execute(parameters: List<SceneAction>): Unit {
        editSceneRepository.updateActionList(parameters)
    }
}
