/*
 * Use case that loads the scene style from the repository and stores it back there, but only while
 * the repository's sceneStyle holder is null.
 */
package com.calverex.smart.scene.core.domain.extension

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ExtRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class GenerateIconStyleUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
): UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(parameters: Unit) {
        // A style that is already set is never replaced or fetched again by this method.
        if (extRepository.sceneStyle.value == null) {
            val sceneStyle = extRepository.getSceneStyle()
            extRepository.setSceneStyle(sceneStyle)
        }
    }
}
