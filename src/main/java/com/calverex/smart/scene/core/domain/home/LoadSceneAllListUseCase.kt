package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The scenes of a home (first) that use a device (second): the cached ones first, then the ones the
 * cloud lists, when the device is still known.
 */
class LoadSceneAllListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Pair<Long, String>, List<NormalScene>>(dispatcher) {
    override fun execute(parameters: Pair<Long, String>): Flow<Result<List<NormalScene>>> = flow {
        val (relationId, deviceId) = parameters
        if (extRepository.getDevice(deviceId) == null) {
            emit(Result.Success(emptyList()))
            return@flow
        }
        emit(Result.Success(sceneRepository.getSimpleSceneAllByDevice(relationId, deviceId)))
        emit(Result.Success(sceneRepository.getSimpleSceneAllByDeviceFromRemote(relationId, deviceId)))
    }
}
