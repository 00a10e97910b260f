/*
 * Turns scene taps and enable-toggle requests into scene loads, manual executions and automation
 * switches, and reports the outcomes to the UI as one-shot navigation actions. Most work runs on
 * the injected application scope. Execution validation runs on a main-thread scope because it
 * shows and hides the page loading view. Every path first loads the scene for the currently active
 * relation, then either acts directly or pushes a SceneNavigationAction into a shared conflated
 * channel. The UI collects that channel through navigationActions. Offline actions carry a
 * callback that re-enters validateExecuteData or validateSwitchEnable with the id passed back to
 * it.
 */
package com.calverex.smart.scene.home

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.execute.ExecuteNetUtils
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ActivityStackUtil
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Handles scene operations (click, execute, enable switching) and emits one-time navigation actions.
 */
@ActivityRetainedScoped
class DefaultSceneOperateViewModelDelegate @Inject constructor(
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    @ApplicationScope val applicationScope: CoroutineScope,
) : SceneOperateViewModelDelegate {

    /**
     * Conflated, so the channel holds at most one pending action: a newer trySend replaces any
     * action the UI has not yet received, and trySend never fails for lack of capacity.
     */
    private val _navigationActions =
        Channel<SceneNavigationAction>(Channel.CONFLATED)
    /**
     * MainScope runs on the main dispatcher under a supervisor job, so one failed validation does
     * not cancel later ones; it is used only where the loading view is touched.
     */
    private val mainScope = MainScope() + CoroutineName("DefaultSceneOperateViewModelDelegate")
    /**
     * Looked up once, on first use, from the service manager; it can be null, and
     * validateExecuteData then falls back to the local network check alone.
     */
    private val devicePlugin: IThingDevicePlugin? by lazy {
        MicroContext.getServiceManager().findServiceByInterface(
            IThingDevicePlugin::class.java.name
        )
    }

    /**
     * With DeprecationLevel.HIDDEN, Kotlin source cannot call this overload; it only satisfies the
     * interface and forwards to the current foreground activity.
     */
    @Deprecated(
        message = "Multi-window mode has poor compatibility, not recommend to use.",
        replaceWith = ReplaceWith("clickScene(activity, sceneId, source)"),
        level = DeprecationLevel.HIDDEN)
    override fun clickScene(sceneId: String, source: String) {
        clickScene(ActivityStackUtil.getForeActivity(), sceneId, source)
    }

    @Deprecated(
        message = "Multi-window mode has poor compatibility, not recommend to use.",
        replaceWith = ReplaceWith("validateExecuteData(activity, sceneId, source)"),
        level = DeprecationLevel.HIDDEN
    )
    override fun validateExecuteData(sceneId: String, source: String) {
        validateExecuteData(ActivityStackUtil.getForeActivity(), sceneId, source)
    }

    override fun clickScene(activity: Context, sceneId: String, source: String) {
        applicationScope.launch {
            // If the simple scene cannot be loaded, getData yields null and the tap does nothing;
            // only manual scenes go through the status checks, and every other type opens its
            // detail page.
            loadSimpleSceneUseCase(RelationUtil.activeRelationId to sceneId).getData()?.let { scene ->
                when (scene.sceneType()) {
                    // An invalid manual scene opens its detail page instead of running.
                    SceneType.SCENE_TYPE_MANUAL -> when (scene.sceneStatusType()) {
                        SceneStatusType.SCENE_STATE_INVALID ->
                            _navigationActions.trySend(
                                SceneNavigationAction.NavigationToDetail(
                                    scene
                                )
                            )

                        // Normal and has-removed scenes are validated and executed at once; any
                        // other status shows the offline prompt, whose callback validates whatever
                        // scene id it is handed.
                        SceneStatusType.SCENE_STATE_NORMAL,
                        SceneStatusType.SCENE_STATE_HAS_REMOVED ->
                            validateExecuteData(activity, sceneId, source)

                        else ->
                            _navigationActions.trySend(
                                SceneNavigationAction.NavigationToOffline(
                                    sceneId, SceneType.SCENE_TYPE_MANUAL
                                ) { next ->
                                    validateExecuteData(
                                        activity,
                                        next,
                                        source
                                    )
                                }
                            )
                    }

                    else -> _navigationActions.trySend(SceneNavigationAction.NavigationToDetail(scene))
                }
            }
        }
    }

    override fun validateExecuteData(activity: Context, sceneId: String, source: String) {
        mainScope.launch {
            // The loading view is shown before any network checks, and it is hidden only after the
            // detail load returns.
            ProgressUtils.showLoadViewInPage(activity.resolveActivity())
            var mqttDisconnect: Boolean? = null
            // mqttDisconnect stays null when there is no device plugin or no server instance,
            // which marks the connection state as unknown.
            val serverInstance = devicePlugin?.serverInstance
            if (serverInstance != null) {
                mqttDisconnect = !serverInstance.isServerConnect
            }
            // True only when the device is on Wi-Fi but has no internet access, which suggests the
            // phone can reach only the local network.
            val isAppLocalInternet =
                (ExecuteNetUtils.isConnectedViaWifi(MicroContext.getApplication())
                        && ExecuteNetUtils.isConnectedButNoInternet(MicroContext.getApplication()))
            L.i(
                TAG,
                "validateExecuteScene: $sceneId, mqttDisconnect: $mqttDisconnect, " +
                        "isAppLocalInternet: $isAppLocalInternet",
            )
            // A known server state takes priority. A connected server gives false, so
            // ignoreDeviceStatus is true. When the state is unknown, Wi-Fi without internet gives
            // false and any other network state gives true.
            var ignoreDeviceStatus: Boolean = if (mqttDisconnect != null) !mqttDisconnect else !isAppLocalInternet
            // The loading view is hidden as soon as the detail load returns, on both success and
            // failure, before the result is inspected.
            loadSceneDetailUseCase(
                LoadSceneDetailParam(
                    RelationUtil.activeRelationId,
                    sceneId,
                    ignoreDeviceStatus
                )
            )
                .also { ProgressUtils.hideLoadingViewInPage() }.let {
                    // On failure the result is only logged, and no navigation action is sent.
                    if (it.getSucceeded()) {
                        val sceneBean: NormalScene = it.getData()!!
                        L.i(
                            TAG,
                            "detailScene newLocalScene: ${sceneBean.isNewLocalScene}, gwId: ${sceneBean.gwId}"
                        )
                        executeManual(sceneBean, source)
                    } else {
                        L.e(TAG, "validateExecuteData failed, $it")
                    }
                }
        }
    }

    private fun executeManual(manualScene: NormalScene, source: String = "") {
        applicationScope.launch {
            // Device validation is turned off for custom-role users and turned on for everyone
            // else, and it is set on the scene object before execution.
            manualScene.isValidateDevice = !RelationUtil.isCustomRole
            // The scene is executed from the application scope, so the execution is not tied to
            // the main scope that ran the validation.
            val result = executeManualUseCase(manualScene)
            if (result.getSucceeded()) {
                // LinkedHashMap keeps the analytics parameters in the order they are inserted;
                // this event is reported only for successful executions.
                val param: MutableMap<String, String> = LinkedHashMap()
                param["sceneType"] = "yijianRun"
                param["sceneId"] = manualScene.id
                param["homeId"] = RelationUtil.activeRelationId.toString()
                AnalysisUtil.eventMap("thing_vtv3ocogzq7gpo8r563ne71owcug2b6u", param)

                // If every device has been removed, the detail page opens. If every device is
                // offline, a warning is shown. Any other status opens the result page for this
                // scene id.
                when (result.getData()) {
                    ExecuteStatus.EXECUTE_ALL_REMOVE -> _navigationActions.trySend(
                        SceneNavigationAction.NavigationToDetail(
                            manualScene
                        )
                    )

                    ExecuteStatus.EXECUTE_ALL_OFFLINE -> _navigationActions.trySend(
                        SceneNavigationAction.NavigationToWarning(
                            R.string.thing_smart_scene_all_device_offline
                        )
                    )

                    else -> _navigationActions.trySend(SceneNavigationAction.NavigationToResult(manualScene.id))
                }
            } else {
                // A failed execution sends the user to the scene's detail page.
                _navigationActions.trySend(SceneNavigationAction.NavigationToDetail(manualScene))
            }
        }
    }

    /**
     * Each call wraps the same channel, so when several collectors are active, each action reaches
     * only one of them.
     */
    override val navigationActions: Flow<SceneNavigationAction>
        get() = _navigationActions.receiveAsFlow()

    override fun launchSceneDetail(sceneId: String) {
        applicationScope.launch {
            loadSimpleSceneUseCase(RelationUtil.activeRelationId to sceneId).getData()?.let {
                _navigationActions.trySend(SceneNavigationAction.NavigationToDetail(it))
            }
        }
    }

    /**
     * The current isEnabled value is passed straight to the switch use case, without the
     * disable-time and status checks that validateSwitchEnable makes.
     */
    override fun switchEnable(sceneId: String) {
        applicationScope.launch {
            val scene = loadSimpleSceneUseCase(RelationUtil.activeRelationId to sceneId).getData()
            if (scene != null) {
                switchAutomationUseCase(SwitchAutomationParams(sceneId, scene.isEnabled))
                MapUtil.reportPermissionAndLatlon(scene, false)
            }
        }
    }

    override fun validateSwitchEnable(sceneId: String) {
        applicationScope.launch {
            val scene = loadSimpleSceneUseCase(RelationUtil.activeRelationId to sceneId).getData()
            scene?.let {
                // For an enabled automation, a disableTime later than now (both epoch
                // milliseconds) shows a warning and leaves the scene switched on. For example,
                // disableTime = now + 60000 blocks the switch.
                if (scene.isEnabled) {
                    if (scene.disableTime > System.currentTimeMillis()) {
                        _navigationActions.trySend(
                            SceneNavigationAction.NavigationToWarning(
                                R.string.thing_scene_stop_ahead_of_time
                            )
                        )
                    } else {
                        switchAutomationUseCase(SwitchAutomationParams(sceneId, scene.isEnabled))
                    }
                } else {
                    // For a disabled automation, the invalid, normal and has-removed statuses
                    // switch it at once; any other status shows the offline prompt, whose callback
                    // runs this validation again for the returned id.
                    when (scene.sceneStatusType()) {
                        SceneStatusType.SCENE_STATE_INVALID,
                        SceneStatusType.SCENE_STATE_NORMAL,
                        SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                            switchAutomationUseCase(SwitchAutomationParams(sceneId, scene.isEnabled))
                            MapUtil.reportPermissionAndLatlon(scene, false)
                        }

                        else -> _navigationActions.trySend(
                            SceneNavigationAction.NavigationToOffline(
                                sceneId, SceneType.SCENE_TYPE_AUTOMATION
                            ) { validateSwitchEnable(it) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * One log tag is shared by every log call in this file.
 */
private const val TAG = "ExecuteScene.execute"
