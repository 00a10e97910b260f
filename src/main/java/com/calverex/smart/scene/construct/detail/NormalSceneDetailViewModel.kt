package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase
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
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.Pair
import kotlin.Triple
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

// View model for editing a normal scene; holds the injected use cases and exposes the edit state as flows.
@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val nameUpdateEventUserCase: NameUpdateEventUserCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    private val saveEditSceneUseCase: SaveEditSceneUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    private val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    private val removeConditionUseCase: RemoveConditionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val sortActionsUseCase: SortActionsUseCase,
    private val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val loadSupportAction: LoadSupportAction,
    private val getEditSceneUseCase: GetEditSceneUseCase,
    private val refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
    private val loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    private val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    private val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    private val hook: ZigbeeLocalSceneValidatorHook
) : ViewModel() {

    private var localParam: LocalSceneParamBean? = null
    // Reading this before it is assigned throws UninitializedPropertyAccessException, so every
    // read must follow an assignment.
    private lateinit var lastSpeechType: SpeechDisplayType


    // Null until a scene is set, so collectors must read null as not loaded rather than as an
    // empty scene.
    private val _sceneDetail: MutableStateFlow<NormalScene?> = MutableStateFlow(null)
    val sceneDetail: StateFlow<NormalScene?> = _sceneDetail

    private val _statusConditions: MutableStateFlow<List<SceneCondition>?> = MutableStateFlow(null)
    val statusConditions: StateFlow<List<SceneCondition>?> = _statusConditions

    // Null means no save has finished yet. StateFlow skips a value equal to the current one, so an
    // equal second Result does not reach collectors again.
    private val _saveResult: MutableStateFlow<Result<NormalScene>?> = MutableStateFlow(null)
    val saveResult: StateFlow<Result<NormalScene>?> = _saveResult

    // Kept apart from saveResult so a save-as outcome never overwrites a plain save outcome; null
    // until one arrives.
    private val _saveAsResult: MutableStateFlow<Result<NormalScene>?> = MutableStateFlow(null)
    val saveAsResult: StateFlow<Result<NormalScene>?> = _saveAsResult

    // Rendezvous channels: send suspends until a collector receives, and receiveAsFlow hands each
    // event to only one collector. A dialog request is therefore shown once and not replayed to a
    // collector that subscribes later.
    private val _showZigbeeValidateDialog: Channel<Triple<Boolean, Int, String>> = Channel()
    val showZigbeeValidateDialog: Flow<Triple<Boolean, Int, String>> =
        _showZigbeeValidateDialog.receiveAsFlow()

    // Same one-shot delivery as the Zigbee dialog channel, so a validation result is consumed by a
    // single collector and never re-emitted.
    private val _showValidateResultDialog: Channel<Pair<Boolean, String>> =
        Channel()
    val showValidateResultDialog: Flow<Pair<Boolean, String>> =
        _showValidateResultDialog.receiveAsFlow()

    // An event sent while nobody collects waits in send instead of being kept as state, unlike the
    // StateFlow fields.
    private val _sceneChange = Channel<Boolean>()
    val sceneChange = _sceneChange.receiveAsFlow()

    // Null until a delete finishes; like the other StateFlows, it holds the last value for late
    // collectors.
    private val _deleteResult = MutableStateFlow<Result<Boolean>?>(null)
    val deleteResult: StateFlow<Result<Boolean>?> = _deleteResult

    private val _actionItemList = MutableStateFlow<List<ActionItem>?>(null)
    val actionItemList: StateFlow<List<ActionItem>?> = _actionItemList

    private var _conditionItemList = MutableStateFlow<List<ConditionItem>?>(null)
    val conditionItemList: StateFlow<List<ConditionItem>?> = _conditionItemList

    // asStateFlow gives a read-only view, so collectors cannot push values back into this list.
    private val _statusConditionItemList = MutableStateFlow<List<ConditionItem>?>(null)
    val statusConditionItemList = _statusConditionItemList.asStateFlow()

    // Kept as state rather than an event, so a new collector sees the current editing flag at
    // once.
    private val _nameEditing = MutableStateFlow(false)
    val nameEditing: StateFlow<Boolean> = _nameEditing

    private val _sceneAutoSave = Channel<Boolean>()
    val sceneAutoSave = _sceneAutoSave.receiveAsFlow()

    private val _navigationToFinish = Channel<Boolean>()
    val navigationToFinish = _navigationToFinish.receiveAsFlow()

    // As a StateFlow this flag stays set and is replayed to every new collector until it is
    // changed.
    private val _generateNameOnce = MutableStateFlow(false)
    val generateNameOnce = _generateNameOnce.asStateFlow()

    private val _scenesValidScopeUrl = MutableStateFlow("")
    val scenesValidScopeUrl = _scenesValidScopeUrl.asStateFlow()

    private val _extConditionParams = MutableStateFlow<ExtConditionParams?>(null)
    val extConditionParams: StateFlow<ExtConditionParams?> = _extConditionParams

    private val _effectScopeParams = MutableStateFlow<EffectScopeParams?>(null)
    val effectScopeParams: StateFlow<EffectScopeParams?> = _effectScopeParams

    // Null means no auto-init job has been recorded.
    private var editSceneAutoInitJob: Job? = null
    // Held apart from the scene exposed by sceneDetail; null means no save-as copy is held.
    private var saveAsScene: NormalScene? = null
    // Public and lateinit, so any reader that runs before a validation result is stored gets
    // UninitializedPropertyAccessException.
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    private var isSaveAsZigbeeValidate: Boolean = false

    // hook.get() runs only on the first read of validator. The same result is then reused for the
    // life of this view model.
    private val validator by lazy { hook.get() }

    companion object {
        private const val SCENE_DETAIL_TAG = "EditScene"
    }

}
