package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject


class SaveEditSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Triple<Boolean?, Long, NormalScene>, NormalScene?>(dispatcher) {
    override suspend fun execute(parameters: Triple<Boolean?, Long, NormalScene>): NormalScene? {
        return sceneRepository.saveEditScene(parameters.first, parameters.second, parameters.third)
    }
}
