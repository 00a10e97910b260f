package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class UpdateSceneExtConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<ExtConditionParams, Unit>(dispatcher) {
    override suspend fun execute(parameters: ExtConditionParams): Unit {
        editSceneRepository.updateSceneExtCondition(parameters)
    }
}
