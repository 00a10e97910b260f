package com.calverex.smart.scene.core.domain

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/** Deletes several scenes of a home: Loading, then whether all of them were deleted. */
class DeleteBatchSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Pair<Long, List<String>>, Boolean>(dispatcher) {
    override fun execute(parameters: Pair<Long, List<String>>): Flow<Result<Boolean>> = flow {
        emit(Result.Loading)
        emit(Result.Success(sceneRepository.deleteBatchScene(parameters.first, parameters.second)))
    }
}
