package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import com.calverex.smart.scene.model.constant.SceneType

class LoadSceneTabUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, Pair<SceneType, Boolean>>(dispatcher) {
    override fun execute(parameters: Unit): Flow<Result<Pair<SceneType, Boolean>>> = sceneRepository.sceneTab.map { Result.Success(it) }
}
