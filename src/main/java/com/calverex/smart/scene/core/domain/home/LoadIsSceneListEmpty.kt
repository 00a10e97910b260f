package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject

/** Whether the home's last loaded scene list was empty. */
class LoadIsSceneListEmpty @Inject constructor(
    private val sceneRepository: SceneRepository
) {
    operator fun invoke(parameters: Unit): Result<Boolean> = Result.Success(sceneRepository.isSceneListEmpty)
}
