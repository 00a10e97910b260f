package com.calverex.smart.scene.core.domain.execute

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.core.mapToExecuteScene
import com.calverex.smart.scene.execute.SceneExecuteMonitor
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Runs a tap-to-run scene. With device checking on, a scene whose device actions all point at
 * removed (or all at offline) devices, and that has nothing else to do, is not run. Otherwise the
 * cloud runs it and each action's outcome follows in SceneExecuteMonitor; device actions that have
 * not reported within the timeout are marked timed out.
 */
class ExecuteManualUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<NormalScene, ExecuteStatus>(dispatcher) {

    override suspend fun execute(parameters: NormalScene): ExecuteStatus {
        val scene = parameters.mapToExecuteScene()
        if (scene.isValidateDevice) {
            val deviceActions = scene.actions.filter { SceneExecuteMonitor.isDeviceAction(it) }
            val onlyDevices = deviceActions.isNotEmpty() && deviceActions.size == scene.actions.count { it.actionExecutor != "delay" }
            if (onlyDevices) {
                val devices = deviceActions.map { SceneExecuteMonitor.deviceOf(it) }
                if (devices.all { it == null }) return ExecuteStatus.EXECUTE_ALL_REMOVE
                if (devices.all { it == null || it.isOnline != true }) return ExecuteStatus.EXECUTE_ALL_OFFLINE
            }
        }
        SceneExecuteMonitor.start(scene)
        val sceneService = PluginManager.service(IThingNewScenePlugin::class.java)?.sceneServiceInstance()
            ?: throw IllegalStateException("no scene service")
        try {
            suspendCoroutine<Unit> { cont ->
                sceneService.executeService().executeScene(parameters, object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        cont.resumeWithException(Exception(error ?: code))
                    }

                    override fun onSuccess() {
                        cont.resume(Unit)
                    }
                })
            }
        } catch (e: Exception) {
            SceneExecuteMonitor.finishWaiting(ActionExecuteStatus.EXECUTE_ACTION_RESULT_FAILED)
            throw e
        }
        SceneExecuteMonitor.onRunAccepted()
        SceneExecuteMonitor.timeOutAfter(REPORT_TIMEOUT_MS)
        return ExecuteStatus.EXECUTE_STARTED
    }

    companion object {
        const val REPORT_TIMEOUT_MS = 10_000L
    }
}
