package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The devices of the given actions that are offline now, each once. */
class LoadOfflineDeviceUserCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<List<SceneAction>, List<DeviceBean>>(dispatcher) {
    override suspend fun execute(parameters: List<SceneAction>): List<DeviceBean> =
        parameters.mapNotNull { it.entityId }.distinct()
            .mapNotNull { extRepository.getDevice(it) }
            .filter { it.isOnline != true }
}
