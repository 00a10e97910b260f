package com.calverex.smart.scene.construct.detail

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val updateEditSceneUseCase: UpdateEditSceneUseCase,
    val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    val saveEditSceneUseCase: SaveEditSceneUseCase,
    val updateEditConditionUseCase: UpdateEditConditionUseCase,
    val loadConditionItemUseCase: LoadConditionItemUseCase,
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    val switchAutomationUseCase: SwitchAutomationUseCase,
    val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    val removeConditionUseCase: RemoveConditionUseCase,
    val removeActionUseCase: RemoveActionUseCase,
    val sortActionsUseCase: SortActionsUseCase,
    val validateSceneUseCase: ValidateSceneUseCase,
    private val loadSupportAction: LoadSupportAction,
    val refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
) : ViewModel() {

    private var localParam: LocalSceneParamBean? = null

    lateinit var lastValidSceneResult: ValidateSceneResultBean

    val _sceneDetail = MutableStateFlow<NormalScene?>(NormalScene())

    val sceneDetail = _sceneDetail.asStateFlow()

    val _statusConditions: MutableStateFlow<List<SceneCondition>> =
        MutableStateFlow(emptyList())
    val statusConditions = _statusConditions.asStateFlow()

    val _saveResult = MutableStateFlow<Result<NormalScene>>(Result.Init)

    val saveResult = _saveResult.asStateFlow()

    val _saveAsResult = MutableStateFlow<Result<NormalScene>>(Result.Init)

    val saveAsResult = _saveAsResult.asStateFlow()

    private val _showZigbeeValidateDialog =
        Channel<Triple<Boolean, Int, String>>(capacity = Channel.BUFFERED)

    /**
     * receiveAsFlow hands each event to a single collector, and events are not replayed as they
     * would be with a StateFlow.
     */
    val showZigbeeValidateDialog = _showZigbeeValidateDialog.receiveAsFlow()

    val _showValidateResultDialog =
        Channel<Pair<Boolean, String>>(capacity = Channel.BUFFERED)

    val showValidateResultDialog = _showValidateResultDialog.receiveAsFlow()

    val sceneChange: Flow<Boolean> = sceneDetail.map {
        // A new scene (no entityId) counts as changed when its action or condition count is
        // non-zero, and also when either list is null, since null is not equal to 0. A saved scene
        // counts as changed only when it differs from its file backup.
        it != null && ((it.entityId == null && (it.actions?.size != 0 || it.conditions?.size != 0))
                || (it.entityId != null && it.isDifferentToFileBackUp))
    }

    val statusConditionItemList: StateFlow<List<ConditionItem>> = _statusConditions
        .map {
            it.map { sceneCondition ->
                ConditionItem().apply { trigger = sceneCondition }
            }

        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val sceneAutoSave: Flow<Boolean> = combine(
        _sceneDetail,
        _statusConditions,
        sceneChange,
    ) { sceneDetail, statusConditions, sceneChange ->
        (sceneDetail?.conditions ?: emptyList()).let {
            // Auto-save needs a change plus every condition having entityType 99, with either
            // exactly one condition or some status conditions. For an empty list, all() is true
            // and size is 0, so only non-empty status conditions can satisfy it.
            sceneChange && (it.size == 1 || statusConditions.isNotEmpty()) && it.all { condition ->
                condition.entityType == 99
            }

        }
    }


    val scenesValidScopeUrl: StateFlow<String> = MutableStateFlow("").asStateFlow()

    fun hideValidatingDialog() {
        // trySend never suspends. If the buffer is full, the event is dropped. A false first value
        // hides the dialog.
        _showZigbeeValidateDialog.trySend(Triple(false, -1, ""))
    }

    open fun initCreateNormalScene(normalScene: NormalScene) {
        // localParam is assigned only in initEditNormalScene, so this block runs only after that
        // call has found a panel-bound scene.
        localParam?.let {
            L.d("EditScene", "initCreateNormalScene with localParam")
            normalScene.panelType = it.panelType.ordinal
            //原生面板默认都带强制后判末条件
            val condition = SceneCondition().apply {
                entityType = 99
            }
            // This replaces any existing conditions with one entityType 99 condition, which
            // matches the size-1 case of sceneAutoSave.
            normalScene.conditions = listOf(condition)
        }
    }

    open fun initEditNormalScene(normalScene: NormalScene) {
        if (normalScene.isBoundForPanel && normalScene.panelType == PanelType.NOT_ALL_DEVICES.ordinal) {
            //绑定按键的zigbee本地场景，这里要从actions当中拿出zigbee设备id
            val actions = findZigbeeLocalSceneActionInList(normalScene)
            localParam = LocalSceneParamBean(
                actions.firstOrNull()?.entityId ?: "",
                PanelType.NOT_ALL_DEVICES
            )
        }
    }

    open suspend fun initWithIntent(intent: Intent) {
        initWithIntentImpl(intent)
    }

    suspend fun isShowUpdateTip(actions: List<SceneAction>?): Boolean {
        if (actions.isNullOrEmpty()) {
            return false
        }
        val data = loadSupportAction.invoke(Unit).data
        // Returns true on the first action whose executor is not in the supported list. A null or
        // empty list returns false before any load.
        actions!!.forEach { action ->
            if (!data!!.contains(action.actionExecutor)) {
                return true
            }
        }
        return false
    }

    fun isValidSceneResultInitialized(): Boolean {
        // Reading lastValidSceneResult before assignment throws
        // UninitializedPropertyAccessException, so callers check here first.
        return ::lastValidSceneResult.isInitialized
    }


    fun loadActionItemList() {
        viewModelScope.launch {
            val isManualScene = _sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
            val constructActionList = generateConstructActionList(
                isManualScene,
                _sceneDetail.value
            ).toMutableList()
            loadExtendActionItemUseCase.invoke(Unit) //获取额外的动作项
                .collect(
                    LoadActionItemCollector(
                        this@NormalSceneDetailViewModel,
                        constructActionList,
                        isManualScene
                    )
                )
        }
    }

    fun loadConditionItemList(isSupportGeofence: Boolean) {
        viewModelScope.launch {
            // combine emits only after both sources have emitted. Extended items follow the base
            // items in the merged list. A base error takes precedence over an extended one, and
            // any other mix yields Init.
            loadConditionItemUseCase.invoke(Unit).combine(
                loadExtendConditionItemUseCase.invoke(Unit)
            ) { r1, r2 ->
                when {
                    r1 is com.calverex.smart.scene.model.result.Result.Success && r2 is com.calverex.smart.scene.model.result.Result.Success -> {
                        val result = r2.data.toMutableList()
                        if (!isSupportGeofence) {
                            // Geofence filtering applies only to the extended list.
                            result.removeIf { it.name == SceneConditionConst.confine }
                        }
                        val newResult = r1.data.toMutableList() + result //合并条件list
                        com.calverex.smart.scene.model.result.Result.Success(newResult)
                    }

                    r1 is com.calverex.smart.scene.model.result.Result.Error -> r1
                    r2 is com.calverex.smart.scene.model.result.Result.Error -> r2
                    else -> com.calverex.smart.scene.model.result.Result.Init
                }
            }.collect(LoadConditionItemCollector)
        }
    }

    fun loadEffectScope(): Job {
        // sceneDetail never completes, so this runs until the returned Job or viewModelScope is
        // cancelled.
        return viewModelScope.launch {
            sceneDetail.collect(LoadEffectScopeCollector(this@NormalSceneDetailViewModel))
        }
    }
}
