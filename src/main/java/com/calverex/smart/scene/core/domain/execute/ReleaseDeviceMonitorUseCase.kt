/*
 * Use case that goes through a scene's actions and calls releaseMonitor once for each action, in
 * list order.
 */
package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.execute.releaseMonitor
import com.calverex.smart.scene.execute.model.ExecuteScene
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * 取消设备状态监听
 */
class ReleaseDeviceMonitorUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<ExecuteScene, Unit>(dispatcher) {

    override suspend fun execute(parameters: ExecuteScene) {
        // An empty action list does nothing; otherwise releaseMonitor runs for every action unless
        // one call throws.
        parameters.actions.forEach { action ->
            releaseMonitor(action)
        }
    }
}
