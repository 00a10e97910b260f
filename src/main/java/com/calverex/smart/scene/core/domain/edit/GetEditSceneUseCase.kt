package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject

/** The scene being edited right now, read at once (null when none is being edited). */
class GetEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository
) {
    operator fun invoke(parameters: Unit): Result<NormalScene?> = Result.Success(editSceneRepository.editScene.value)
}
