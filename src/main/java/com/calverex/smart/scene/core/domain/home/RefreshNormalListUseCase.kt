/*
 * Use case that refreshes all simple scenes through the repository for the given Long, handing the
 * injected IO dispatcher to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshNormalListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {
    override suspend fun execute(parameters: Long) {
        // The Long goes to the repository as is, with no range check here.
        sceneRepository.refreshSimpleSceneAll(parameters)
    }
}
