package com.calverex.smart.scene.core.domain.manage

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * Moves scenes to rooms: the home, the scene ids and the room ids, each list comma-joined (an
 * empty room list takes the scenes out of every room). Loading, then whether all were moved.
 */
class ModifyRoomsBatchSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Triple<Long, String, String>, Boolean>(dispatcher) {
    override fun execute(parameters: Triple<Long, String, String>): Flow<Result<Boolean>> = flow {
        emit(Result.Loading)
        val sceneIds = parameters.second.split(",").filter { it.isNotBlank() }
        val roomIds = parameters.third.split(",").filter { it.isNotBlank() }.map { it.trim().toLong() }
        emit(Result.Success(sceneRepository.modifyRoomsBatchScene(parameters.first, sceneIds, roomIds)))
    }
}
