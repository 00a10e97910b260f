package com.calverex.smart.scene.core.domain

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/** Which scene of which home to delete. */
data class DeleteSceneParam(val relationId: Long, val sceneId: String)

/** Deletes a scene in the cloud and from the local list: Loading, then whether it was deleted. */
class DeleteSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<DeleteSceneParam, Boolean>(dispatcher) {
    override fun execute(parameters: DeleteSceneParam): Flow<Result<Boolean>> = flow {
        emit(Result.Loading)
        emit(Result.Success(sceneRepository.deleteScene(parameters.relationId, parameters.sceneId)))
    }
}
