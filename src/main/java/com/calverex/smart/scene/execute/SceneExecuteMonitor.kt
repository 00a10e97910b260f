package com.calverex.smart.scene.execute

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * Follows the actions of the scene being run: a device action succeeds when its device reports
 * the data points it was sent, fails when the run fails, and times out otherwise; a removed or
 * offline device is marked before the run.
 */
object SceneExecuteMonitor {
    private val _results = MutableStateFlow<List<ActionExecuteResult>>(emptyList())
    val results: StateFlow<List<ActionExecuteResult>> = _results

    private val monitors = mutableMapOf<SceneAction, IThingDevice>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var timeout: Job? = null

    fun isDeviceAction(action: SceneAction) = action.actionExecutor in deviceTypeActionArray

    /** The device of a device action, or null when it no longer exists. */
    fun deviceOf(action: SceneAction): DeviceBean? =
        action.entityId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    @Synchronized
    fun start(scene: ExecuteScene) {
        timeout?.cancel()
        monitors.keys.toList().forEach { releaseMonitor(it) }
        var underDelay = false
        _results.value = scene.actions.map { action ->
            val result = when {
                action.actionExecutor == "delay" -> ActionExecuteResult(action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY, underDelay)
                isDeviceAction(action) -> {
                    val device = deviceOf(action)
                    when {
                        device == null -> ActionExecuteResult(action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE, underDelay)
                        device.isOnline != true -> ActionExecuteResult(action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE, underDelay)
                        else -> {
                            watch(action)
                            ActionExecuteResult(action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING, underDelay)
                        }
                    }
                }
                else -> ActionExecuteResult(action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING, underDelay)
            }
            if (action.actionExecutor == "delay") underDelay = true
            result
        }
    }

    private fun watch(action: SceneAction) {
        val devId = action.entityId ?: return
        val device = ThingHomeSdk.newDeviceInstance(devId)
        device.registerDevListener(object : IDevListener {
            override fun onDpUpdate(devId: String, dpStr: String) {
                val sent = action.executorProperty?.keys ?: emptySet()
                val reported = JSONObject(dpStr).keys().asSequence().toSet()
                if (sent.isEmpty() || reported.containsAll(sent)) {
                    update(action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS)
                    releaseMonitor(action)
                }
            }

            override fun onRemoved(devId: String) {
                update(action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE)
            }

            override fun onStatusChanged(devId: String, online: Boolean) {
                if (!online) update(action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE)
            }

            override fun onNetworkStatusChanged(devId: String, status: Boolean) {
            }

            override fun onDevInfoUpdate(devId: String) {
            }
        })
        synchronized(this) { monitors[action] = device }
    }

    /** The cloud ran the scene: actions that need no device report are done. */
    @Synchronized
    fun onRunAccepted() {
        _results.value = _results.value.map {
            if (it.executeStatus == ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING && !isDeviceAction(it.action)) {
                it.copy(executeStatus = ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS)
            } else it
        }
    }

    /** Actions still waiting after the given time are marked timed out. */
    @Synchronized
    fun timeOutAfter(millis: Long) {
        timeout?.cancel()
        timeout = scope.launch {
            delay(millis)
            finishWaiting(ActionExecuteStatus.EXECUTE_ACTION_RESULT_TIME_OUT)
        }
    }

    /** Marks every action still waiting with the given outcome (failed run, or no report in time). */
    @Synchronized
    fun finishWaiting(status: ActionExecuteStatus) {
        _results.value = _results.value.map {
            if (it.executeStatus == ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING) it.copy(executeStatus = status) else it
        }
        monitors.keys.toList().forEach { releaseMonitor(it) }
    }

    @Synchronized
    private fun update(action: SceneAction, status: ActionExecuteStatus) {
        _results.value = _results.value.map { if (it.action === action) it.copy(executeStatus = status) else it }
    }

    @Synchronized
    internal fun release(action: SceneAction) {
        monitors.remove(action)?.unRegisterDevListener()
    }
}

/** Stops following the device of an action of the running scene. */
fun releaseMonitor(action: SceneAction) {
    SceneExecuteMonitor.release(action)
}
