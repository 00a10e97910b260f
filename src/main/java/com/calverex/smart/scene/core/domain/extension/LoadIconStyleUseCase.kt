package com.calverex.smart.scene.core.domain.extension

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.ext.SceneStyle
import com.calverex.smart.scene.repository.api.ExtRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The icon style fetched last by [GenerateIconStyleUseCase], or null before it ran. */
class LoadIconStyleUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, SceneStyle?>(dispatcher) {
    override suspend fun execute(parameters: Unit): SceneStyle? = extRepository.sceneStyle.value
}
