/*
 * Use case that deletes one scene from the local database by passing its string identifier
 * straight to the scene repository.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class DeleteDbSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<String, Unit>(dispatcher) {

    /**
     * The ID is not checked here; what happens with unknown IDs is up to the repository.
     */
    override suspend fun execute(parameters: String) {
        sceneRepository.deleteDbScene(parameters)
    }


}
