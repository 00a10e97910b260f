package com.calverex.smart.scene.construct.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.zigbee.ThingZigbeeLocalSceneValidator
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
import com.calverex.smart.scene.edit.plug.api.zigvalidate.DefaultPlugZigbeeValidatorFactoryService
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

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
) : ViewModel() {

    // Stays None when no speech service is available. Otherwise it tracks the cached type and
    // every later change reported by the listener.
    private var lastSpeechType: SpeechDisplayType = SpeechDisplayType.SpeechDisplayTypeNone

    // Brackets each validation with the validating dialog: shown in preValidate and hidden in
    // postValidate, even when the result is null. A null scene name is passed on as an empty
    // string.
    private val hook = object : ZigbeeLocalSceneValidatorHook {
        override fun preValidate(
            activity: AppCompatActivity?, actionType: ValidateSceneActionEnum, sceneName: String?
        ) {
            showValidatingDialog(actionType, sceneName ?: "")
        }

        override fun onValidating(validator: ZigbeeLocalSceneValidator) {
            // The hex identity hash tells validator instances apart in the log, since toString may
            // not.
            L.i(
                "EditScene",
                "validator@${Integer.toHexString(System.identityHashCode(validator))} onValidating"
            )
        }

        override fun postValidate(result: ValidateSceneResultBean?) {
            hideValidatingDialog()
        }

    }

    // Lazy, so the plugin service is looked up on first use and not at construction. A factory
    // whose response is consumed supplies the validator; otherwise the built-in validator is used.
    // Both receive the same hook, so the dialog behaviour is the same either way.
    private val validator by lazy {
        val response = (MicroContext.findServiceByInterface<DefaultPlugZigbeeValidatorFactoryService>(
            DefaultPlugZigbeeValidatorFactoryService::class.java.name
        ))?.create(hook)
        if (response?.isConsume == true) {
            return@lazy response.result
        }
        ThingZigbeeLocalSceneValidator(
            validateSceneUseCase,
            hook
        )
    }

    private val _sceneDetail = MutableStateFlow<NormalScene?>(null)
    private val sceneDetail: StateFlow<NormalScene?> = _sceneDetail


    private val _statusConditions = MutableStateFlow<List<SceneCondition>?>(null)
    private val statusConditions: StateFlow<List<SceneCondition>?> = _statusConditions


    // Starts as Loading, so a collector sees Loading before any save has finished.
    private val _saveResult =
        MutableStateFlow<Result<NormalScene>>(Result.Loading)
    private val saveResult: StateFlow<Result<NormalScene>> = _saveResult

    private val _saveAsResult =
        MutableStateFlow<Result<NormalScene>>(Result.Loading)
    private val saveAsResult: StateFlow<Result<NormalScene>> = _saveAsResult

    // Conflated channels hold only the latest undelivered event, and receiveAsFlow hands each
    // event to a single collector. A collector that resubscribes does not get an event replayed,
    // unlike the StateFlows above.
    private val _showZigbeeValidateDialog =
        Channel<Triple<Boolean, Int, String>>(Channel.CONFLATED)
    private val showZigbeeValidateDialog = _showZigbeeValidateDialog.receiveAsFlow()

    private val _showValidateResultDialog =
        Channel<Pair<Boolean, String>>(Channel.CONFLATED)
    private val showValidateResultDialog = _showValidateResultDialog.receiveAsFlow()

    private val _sceneChange =
        Channel<Boolean>(Channel.CONFLATED)
    private val sceneChange = _sceneChange.receiveAsFlow()

    init {
        (serviceOf<AbsSpeechProtocolService>()?.apply {
            lastSpeechType = currentSpeechDisplayTypeFromCache()
            addListener(object : ISpeechDisplayTypeListener {
                override fun displayTypeDidChanged(type: SpeechDisplayType) {
                    lastSpeechType = type
                }
            })
        })
        // Separate launches let the three loads run concurrently. Because viewModelScope uses a
        // SupervisorJob, a failure in one does not cancel the others, and all three are cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch {
            // Relation id and unit flag are read once, at construction. A later change to the
            // Fahrenheit setting is not picked up here.
            loadConditionAllUseCase.invoke(Pair(RelationUtil.relationId_2, ConfigUtil.isFahrenheit))
        }
        viewModelScope.launch {
            refreshSecuritySwitchUsecase.invoke(Unit)
        }
        viewModelScope.launch {
            refreshExtendActionsUseCase(Unit)
        }
    }


    // Starts as Loading, so a collector sees Loading until a delete reports its outcome.
    private val _deleteResult = MutableStateFlow<Result<Boolean>>(Result.Loading)
    private val deleteResult: StateFlow<Result<Boolean>> = _deleteResult

    // Built once at construction with the scene still null, because _sceneDetail is initialised
    // earlier in declaration order and has not been set yet; later scene data must be pushed into
    // _actionItemList explicitly.
    private val _actionItemList =
        MutableStateFlow<List<ActionItem>>(generateConstructActionList(false, sceneDetail.value))
    private val actionItemList: StateFlow<List<ActionItem>> = _actionItemList

    private var _conditionItemList = MutableStateFlow<List<ConditionItem>>(listOf())
    private val conditionItemList: StateFlow<List<ConditionItem>> = _conditionItemList

    private val _statusConditionItemList = MutableStateFlow<List<ConditionItem>>(listOf())
    private val statusConditionItemList: StateFlow<List<ConditionItem>> = _statusConditionItemList

    // Kotlin runs init blocks and property initialisers in declaration order, so this block runs
    // after every property declared above it.
    init {
        _nameEditing = MutableStateFlow(null)
        nameEditing = _nameEditing
        _sceneAutoSave = Channel(Channel.CONFLATED)
        sceneAutoSave = _sceneAutoSave.receiveAsFlow()
        _navigationToFinish = Channel(Channel.CONFLATED)
        navigationToFinish = _navigationToFinish.receiveAsFlow()
        _generateNameOnce = MutableStateFlow(false)
        generateNameOnce = _generateNameOnce
        _scenesValidScopeUrl = MutableStateFlow("")
        scenesValidScopeUrl = _scenesValidScopeUrl
        // Starts from default extension-condition parameters, so the first collector always
        // receives a value.
        _extConditionParams = MutableStateFlow(ExtConditionParams())
        extConditionParams = _extConditionParams
        // Status conditions default to "match any"
        _effectScopeParams = MutableStateFlow(EffectScopeParams().apply {
            statusConditionMatch = ConditionMatch.MATCH_TYPE_OR
        })
        effectScopeParams = _effectScopeParams
    }

}
