/*
 * Drives the screen that edits a normal scene. It loads either a new draft or a stored scene into
 * an edit repository through use cases, mirrors that repository into StateFlows and Channels that
 * the UI collects, and carries out save, save-as and delete. Most UI calls change the repository
 * through use cases rather than writing `_sceneDetail` directly; the stream started in
 * `loadSceneDetail` then feeds the changed draft back into `_sceneDetail`. When a scene with local
 * Zigbee actions needs validation, it first passes through a validator built lazily, either from a
 * plugin factory or as a default, and the validator's hook opens and closes a progress dialog. The
 * validation result then leads to a direct save, a delete, or a result dialog that the user
 * answers with `confirmValidateResult` or `retryValidateScene`; those follow-ups rely on
 * `lastValidSceneResult`, `saveAsScene` and `isSaveAsZigbeeValidate` having been set by the first
 * run.
 */
package com.calverex.smart.scene.construct.detail

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.extensions.clearZigbeeActionGidSid
import com.calverex.smart.scene.business.extensions.filterZigbeeActions
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.extensions.getDefaultStatusConditionsMap
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.extensions.isComplexScene
import com.calverex.smart.scene.business.extensions.isLocalAction
import com.calverex.smart.scene.business.extensions.isManual
import com.calverex.smart.scene.business.extensions.isNeedValidate
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.zigbee.ThingZigbeeLocalSceneValidator
import com.calverex.smart.scene.core.domain.DeleteSceneParam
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
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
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
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.core.getSceneType
import com.calverex.smart.scene.edit.plug.api.zigvalidate.DefaultPlugZigbeeValidatorFactoryService
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import java.security.SecureRandom
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

// View model for editing a normal scene; holds the injected use cases and exposes the edit state as flows.
@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val loadEditSceneUseCase: LoadEditSceneUseCase,
    val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    val updateEditSceneUseCase: UpdateEditSceneUseCase,
    val clearEditSceneUseCase: ClearEditSceneUseCase,
    val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    val nameUpdateEventUserCase: NameUpdateEventUserCase,
    val loadConditionAllUseCase: LoadConditionAllUseCase,
    val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    val saveEditSceneUseCase: SaveEditSceneUseCase,
    val deleteSceneUseCase: DeleteSceneUseCase,
    val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    val updateEditConditionUseCase: UpdateEditConditionUseCase,
    val loadConditionItemUseCase: LoadConditionItemUseCase,
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    val generateIconStyleUseCase: GenerateIconStyleUseCase,
    val switchAutomationUseCase: SwitchAutomationUseCase,
    val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    val removeConditionUseCase: RemoveConditionUseCase,
    val removeActionUseCase: RemoveActionUseCase,
    val sortActionsUseCase: SortActionsUseCase,
    val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    val loadIconStyleUseCase: LoadIconStyleUseCase,
    val validateSceneUseCase: ValidateSceneUseCase,
    val loadSupportAction: LoadSupportAction,
    val getEditSceneUseCase: GetEditSceneUseCase,
    val refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
    val loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
) : ViewModel() {

    // Set by `putParam` or `initEditNormalScene`. While it is non-null, `initCreateNormalScene`
    // seeds the panel condition, `saveSceneOnCreate` may validate before saving, and
    // `runUpdateEditCondition` first checks whether the draft was changed.
    var localParam: LocalSceneParamBean? = null

    // Starts from the speech service's cached value in `init` and is then kept current by the
    // listener registered there; `isAiChatEnabled` reads it.
    private var lastSpeechType: SpeechDisplayType = SpeechDisplayType.SpeechDisplayTypeNone

    // Given to the validator so that it can open the progress dialog before a run and close it
    // afterwards, through `showValidatingDialog` and `hideValidatingDialog`.
    private val hook = object : ZigbeeLocalSceneValidatorHook {
        override fun preValidate(
            activity: AppCompatActivity?, actionType: ValidateSceneActionEnum, sceneName: String?
        ) {
            // A null scene name becomes an empty string, so the dialog triple never carries a null
            // name.
            showValidatingDialog(actionType, sceneName ?: "")
        }

        override fun onValidating(validator: ZigbeeLocalSceneValidator) {
            // Logs the validator's identity hash, which lets log lines from different validator
            // instances be told apart.
            L.i(
                "EditScene",
                "validator@${Integer.toHexString(System.identityHashCode(validator))} onValidating"
            )
        }

        override fun postValidate(result: ValidateSceneResultBean?) {
            // Sends the hide event whether the result is null, a failure or a success.
            hideValidatingDialog()
        }

    }

    // Built on first use. A factory service found through MicroContext may take over by returning
    // a response with `isConsume` true, and its `result` is then the validator. If no service is
    // found, or it does not consume, the default `ThingZigbeeLocalSceneValidator` backed by
    // `validateSceneUseCase` is used. Both receive the same hook.
    private val zigbeeValidator by lazy {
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

    // The current edit draft. `loadSceneDetail` fills it from `loadEditSceneUseCase`'s flow, and
    // most methods read its value as the scene being edited, so it stays null until that stream
    // emits.
    internal val _sceneDetail: MutableStateFlow<NormalScene?> = MutableStateFlow(null)
    val sceneDetail: StateFlow<NormalScene?> = _sceneDetail

    // Mirrors `loadEditStatusConditionsUseCase`. Each emission also rebuilds `_effectScopeParams`,
    // and through `loadStatusCondition` it reloads the status condition item list.
    private val _statusConditions: MutableStateFlow<List<SceneCondition>?> = MutableStateFlow(null)
    val statusConditions: StateFlow<List<SceneCondition>?> = _statusConditions

    // Null means no save has finished yet.
    private val _saveResult: MutableStateFlow<Result<NormalScene?>?> = MutableStateFlow(null)
    val saveResult: StateFlow<Result<NormalScene?>?> = _saveResult

    // Kept apart from `saveResult` so the UI can tell a saved copy from a save of the edited
    // scene; it stays null until `saveAsSceneToCloudCoroutine` emits.
    private val _saveAsResult: MutableStateFlow<Result<NormalScene?>?> = MutableStateFlow(null)
    val saveAsResult: StateFlow<Result<NormalScene?>?> = _saveAsResult

    // Buffered, so trySend from the validator hook does not drop the event when nobody is
    // collecting at that moment; receiveAsFlow hands each event to one collector.
    private val _showZigbeeValidateDialog =
        Channel<Triple<Boolean, Int, String>>(capacity = Channel.BUFFERED)
    // Each event is a triple of a show flag, a `ValidateSceneActionEnum` ordinal and a scene name.
    // The hide event sends false, -1 and an empty name.
    val showZigbeeValidateDialog: Flow<Triple<Boolean, Int, String>> =
        _showZigbeeValidateDialog.receiveAsFlow()

    // True means validation ran and has tasks to show; false carries an error message.
    private val _showValidateResultDialog = Channel<Pair<Boolean, String?>>(capacity = Channel.BUFFERED)
    // `solveValidateResult` and `solveSaveAsValidateResult` send (true, null) when tasks need the
    // user's answer, and (false, "exception error") when validation itself failed.
    val showValidateResultDialog: Flow<Pair<Boolean, String?>> =
        _showValidateResultDialog.receiveAsFlow()

    // Conflated, so only the newest change flag waits for a collector; older unread flags are
    // dropped.
    private val _sceneChange = Channel<Boolean>(Channel.CONFLATED)
    // `loadSceneChange` always sends exactly one value per call: the loaded Boolean, or false when
    // none is returned.
    val sceneChange = _sceneChange.receiveAsFlow()

    // Null until a delete finishes.
    internal val _deleteResult = MutableStateFlow<Result<Boolean>?>(null)
    // Fed by `deleteSceneToCloudCollector` with every Result from the delete flow, and directly by
    // `deleteScene` with an offline error.
    val deleteResult: StateFlow<Result<Boolean>?> = _deleteResult

    internal val _actionItemList = MutableStateFlow<List<ActionItem>?>(null)
    val actionItemList: StateFlow<List<ActionItem>?> = _actionItemList

    internal val _conditionItemList = MutableStateFlow<List<ConditionItem>?>(null)
    val conditionItemList: StateFlow<List<ConditionItem>?> = _conditionItemList

    private val _statusConditionItemList = MutableStateFlow<List<ConditionItem>?>(null)
    // Filled only by `loadStatusConditionItemList` with the default status condition items.
    val statusConditionItemList = _statusConditionItemList.asStateFlow()

    private val _nameEditing = MutableStateFlow(false)
    // Changed only through `enableNameEditing`, which emits on the view model scope.
    val nameEditing: StateFlow<Boolean> = _nameEditing

    // Conflated, and closed for good by `closeSceneAutoSaveChannel`; after that no further
    // auto-save signal can be delivered, and collectors of `sceneAutoSave` stop with the close
    // cause.
    internal val _sceneAutoSave = Channel<Boolean>(Channel.CONFLATED)
    val sceneAutoSave = _sceneAutoSave.receiveAsFlow()

    // `switchEnable` sends true once the automation switch call returns, whatever its result.
    private val _navigationToFinish = Channel<Boolean>(Channel.CONFLATED)
    val navigationToFinish = _navigationToFinish.receiveAsFlow()

    // Set to true by `generatedSceneName`. Once it is true, `loadSceneDetail` no longer writes the
    // default name into a nameless draft.
    private val _generateNameOnce = MutableStateFlow(false)
    val generateNameOnce = _generateNameOnce.asStateFlow()

    // Stays empty until `loadScenesValidScopeUrl` stores a URL; a non-empty value makes later
    // calls return at once.
    private val _scenesValidScopeUrl = MutableStateFlow("")
    val scenesValidScopeUrl = _scenesValidScopeUrl.asStateFlow()

    // Holds the UI's pending extension edits (name, pre-conditions, color, icon, pin, rooms, match
    // type). `updateExtInfo` merges into it, `saveExtension` pushes it to the repository, and
    // `saveAsScene` copies from it.
    internal val _extConditionParams = MutableStateFlow(ExtConditionParams())
    val extConditionParams: StateFlow<ExtConditionParams> = _extConditionParams

    // Status conditions default to "match any".
    internal val _effectScopeParams = MutableStateFlow(EffectScopeParams().apply {
        statusConditionMatch = ConditionMatch.MATCH_TYPE_OR
    })
    // `resetEffectScopeParam` restores the same shape of starting value, with match type OR.
    val effectScopeParams: StateFlow<EffectScopeParams> = _effectScopeParams

    // The job that streams the draft into `_sceneDetail` for a new scene. `clearEdit` cancels it
    // before it clears the repository, so the stream stops before the draft is cleared.
    private var editSceneAutoInitJob: Job? = null
    // The copy built by `saveAsScene`. It is kept so that a confirm or retry after validation
    // saves or revalidates the same object.
    private var saveAsScene: NormalScene? = null
    // Any reader that runs before a validation result is stored gets
    // UninitializedPropertyAccessException; isValidSceneResultInitialized checks first.
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    // Set to true whenever a save-as run goes through validation; `confirmValidateResult` and
    // `retryValidateScene` use it to choose the save-as path. Every assignment in this class sets
    // it to true.
    private var isSaveAsZigbeeValidate: Boolean = false

    // Registers for speech display type changes, then starts three independent loads on the view
    // model scope: all condition types, the security switch and the extended actions. None of them
    // is awaited, so their results reach the repositories later and in no fixed order.
    init {
        (serviceOf<AbsSpeechProtocolService>()?.apply {
            lastSpeechType = currentSpeechDisplayTypeFromCache()
            addListener(object : ISpeechDisplayTypeListener {
                override fun displayTypeDidChanged(type: SpeechDisplayType) {
                    lastSpeechType = type
                }
            })
        })
        viewModelScope.launch {
            // The pair holds the active relation id and the `isFahrenheit` flag from ConfigUtil.
            loadConditionAllUseCase.invoke(Pair(RelationUtil.activeRelationId, ConfigUtil.isFahrenheit()))
        }
        viewModelScope.launch {
            refreshSecuritySwitchUsecase.invoke(Unit)
        }
        viewModelScope.launch {
            refreshExtendActionsUseCase(Unit)
        }
    }

    // True only while the last known speech display type is the GPT type.
    internal val isAiChatEnabled: Boolean
        get() = lastSpeechType == SpeechDisplayType.SpeechDisplayTypeGPT

    private fun getValidator() = zigbeeValidator


    /**
     * Saves the save-as copy as a new scene; a null argument means the copy held in saveAsScene
     * (the path taken after the user confirms a validation result).
     */
    private suspend fun saveAsSceneToCloudCoroutine(newNormalScene: NormalScene?) {
        // Uses the stored save-as copy when no scene is passed, and does nothing when both are
        // null.
        val scene = newNormalScene ?: saveAsScene ?: return
        // The first Triple element is false here, so the copy is saved without the flag that
        // `saveSceneToCloud` computes for edited Zigbee-local scenes.
        val result = saveEditSceneUseCase(Triple(false, RelationUtil.activeRelationId, scene))
        _saveAsResult.emit(result)
    }

    /**
     * A panel-bound scene counts as changed once it holds an action or any condition other than
     * the default manual one (entity type 99).
     */
    private fun hasModifiedEditSceneInLocal(devId: String, scene: NormalScene?): Boolean {
        L.d(logTag, "hasModifiedEditSceneInLocal devId: $devId")
        // Examples: no actions and conditions [type 99] give false; one action, or any condition
        // with another entity type, gives true; a null scene gives false.
        return scene != null && (!scene.actions.isNullOrEmpty()
                || scene.conditions?.any { it.entityType != 99 } == true)
    }

    open suspend fun initWithIntent(intent: Intent) {
        // Only the `click_execution` biz type triggers the update, and `join` suspends the caller
        // until `runUpdateEditCondition` has finished.
        if (intent.getStringExtra("biz_type") == "click_execution") {
            updateEditCondition(99).run {
                invokeOnCompletion { }
                join()
            }
        }
    }

    // Acts only on edit validations and walks their successful tasks. When a validated action has
    // no standard scene info but the action with the same id in the new scene still has it, the
    // `gid`, `sid` and `gwId` extras are removed from that new action in place. In
    // `saveSceneOnEdit` and `retryValidateScene`, `newNormalScene` is the current `_sceneDetail`
    // value, which `saveSceneToCloud` reads later, so that later save sends the stripped action.
    private fun beforeSolveValidateResult(
        validateResult: Result<ValidateSceneResultBean>,
        oldNormalScene: NormalScene?,
        newNormalScene: NormalScene?,
    ) {
        val validateSceneResultBean = validateResult.data
        if (validateSceneResultBean?.actionType == ValidateSceneActionEnum.ACTION_EDIT_SCENE) {
            validateResult.data?.successTasks?.forEach { resultItem ->
                if (resultItem.sceneAction.containStandardSceneInfo()) {
                    // The validated action still has its standard scene info, so the matching new
                    // action is left as it is.
                    return@forEach
                }
                // The validated action carries no standard scene info, so strip it from the matching new action
                val resultAction = newNormalScene?.actions?.firstOrNull { action ->
                    action.id == resultItem.sceneAction.id
                }
                // A missing match, or a new action without that info, means there is nothing to
                // strip.
                if (resultAction?.containStandardSceneInfo() == true) {
                    resultAction.extraProperty?.let { prop ->
                        prop.remove("gid")
                        prop.remove("sid")
                        prop.remove("gwId")
                    }
                    L.w(
                        "EditScene", "actionId{devId: ${resultAction.entityId}, action: ${
                            resultAction.actionDisplayNew
                        }}: ${resultAction.id} clearStandardSceneInfo."
                    )
                    L.d(
                        "EditScene",
                        "action hash: ${Integer.toHexString(System.identityHashCode(resultAction))}"
                    )
                    L.d(
                        "EditScene",
                        "newNormalScene hash: ${
                            Integer.toHexString(
                                System.identityHashCode(
                                    newNormalScene
                                )
                            )
                        }"
                    )
                }
            }
        }
    }

    // Reports a deleted scene to analytics with its id, scene type and the active relation id;
    // every value is sent as a string.
    internal fun deleteSendTianYanEvent(scene: NormalScene) {
        val params = mutableMapOf<String, String>()
        //场景id
        params["sceneId"] = scene.id
        //场景类型
        params["sceneType"] = scene.getSceneType()
        //homeID
        params["homeId"] = RelationUtil.activeRelationId.toString()

        AnalysisUtil.eventMap("thing_mymqtsant8kdcfp4ub275pfludop0rvd", params)
    }

    private fun findZigbeeLocalSceneActionInList(normalScene: NormalScene): List<SceneAction> {
        // An empty list when the scene has no actions; otherwise its Zigbee actions as the
        // `filterZigbeeActions` extension selects them.
        return if (normalScene.actions == null) emptyList()
        else normalScene.filterZigbeeActions
    }

    // Revalidates the stored save-as copy as a create, passes the previous result back to the
    // validator, and routes the new result through `solveSaveAsValidateResult`. It does nothing
    // when no copy is stored, and `lastValidSceneResult` must already be set.
    private fun saveAsRetryValidateScene() {
        viewModelScope.launch {
            val newNS = saveAsScene ?: return@launch
            val validateResult =
                getValidator().run(
                    ruleId = null,
                    name = newNS.name ?: "",
                    actionType = ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                    zigbeeLocalActionList = newNS.filterZigbeeActions,
                    validateSceneActionList = null,
                    validateSceneResultBean = lastValidSceneResult
                )
            isSaveAsZigbeeValidate = true
            solveSaveAsValidateResult(newNS, validateResult)
        }
    }

    // Non-suspending wrapper that launches the save-as on the view model scope; used by
    // `confirmValidateResult` and the save-as routing.
    private fun saveAsSceneToCloud(newNormalScene: NormalScene?) {
        viewModelScope.launch {
            saveAsSceneToCloudCoroutine(newNormalScene)
        }
    }

    private suspend fun saveSceneOnCreate(newNormalScene: NormalScene) {
        // A new scene is validated only when it comes from a panel (`localParam` is set) and
        // `isNeedValidate` holds; in every other case it is saved at once.
        if (localParam == null || !newNormalScene.isNeedValidate()) {
            saveSceneToCloud()
        } else {
            val validateResult = getValidator().run(
                ruleId = null,
                name = newNormalScene.name,
                actionType = ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                zigbeeLocalActionList = newNormalScene.filterZigbeeActions,
                validateSceneActionList = null
            )
            solveValidateResult(validateResult)
        }
    }

    // Refreshes the icon styles, then picks a random cover color. The fixed default string is kept
    // when there is no style, the color list is empty, or the picked entry is null; for example,
    // three colors give a random index from 0 to 2.
    private suspend fun getDefaultDisplayColor(): String {
        generateIconStyleUseCase(Unit)
        val iconStyle = loadIconStyleUseCase(Unit).data
        var displayColor = "63A993"
        iconStyle?.coverColors?.let { colors ->
            if (colors.isNotEmpty()) {
                displayColor = colors[SecureRandom().nextInt(colors.size)] ?: displayColor
            }
        }
        return displayColor
    }

    // Refreshes the icon styles and returns the last cover icon whose name ends in `label.png`, or
    // an empty string when none does.
    private suspend fun getDefaultDisplayIcon(): String {
        generateIconStyleUseCase(Unit)
        val iconStyle = loadIconStyleUseCase(Unit).data
        var displayIcon = ""
        iconStyle?.coverIconList?.forEach {
            if (it.endsWith("label.png")) {
                displayIcon = it
            }
        }
        return displayIcon
    }

    // Loads the stored version of the scene to choose between saving directly and validating the
    // Zigbee actions as an edit.
    private suspend fun saveSceneOnEdit(newNormalScene: NormalScene) {
        val loadSimpleSceneResult = loadSimpleSceneUseCase(RelationUtil.activeRelationId to newNormalScene.id)
        val oldNormalScene = loadSimpleSceneResult.data
        // When the stored scene cannot be loaded, both checks fail the `== true` test, so the
        // scene goes straight to saving.
        if ((oldNormalScene?.isAlreadyBoundPanel() != true && oldNormalScene?.isZigbeeLocal() != true)
            || newNormalScene.isLocalLinkage()
        ) {
            //编辑的是云端生效的场景（场景面板） 或者 异步生效的联动场景就直接走保存
            saveSceneToCloud()
        } else {
            if (!newNormalScene.isNeedValidate()) {
                //不需要验证直接保存
                saveSceneToCloud()
                return
            }

            //保存前需要验证zigbee的执行任务是否通过
            //过滤旧场景本地任务
            val oldLocalActions =
                oldNormalScene.filterZigbeeActions.filter { it.isLocalAction() }
            //新场景zigbee任务
            val newLocalActions = newNormalScene.filterZigbeeActions
            // Positional arguments: no rule id, the name, the edit action type, the new Zigbee
            // actions to validate and the stored local actions to compare against.
            val validateResult = getValidator().run(
                null,
                newNormalScene.name ?: "",
                ValidateSceneActionEnum.ACTION_EDIT_SCENE,
                newLocalActions,
                oldLocalActions,
            )

            // Stripping happens before routing, so a direct save inside `solveValidateResult`
            // already sees the changed actions.
            beforeSolveValidateResult(validateResult, oldNormalScene, newNormalScene)
            solveValidateResult(validateResult)
        }
    }

    // Same routing as `solveValidateResult`, applied to the save-as copy. A non-delete result with
    // no tasks saves the copy; a delete result deletes the edited scene without the analytics
    // event; listed tasks open the result dialog. A failed validation sends false with a fixed
    // message.
    private suspend fun solveSaveAsValidateResult(
        newNormalScene: NormalScene,
        validateResult: Result<ValidateSceneResultBean>
    ) {
        if (validateResult.succeeded) {
            // Stored before branching, so that `confirmValidateResult` and `retryValidateScene`
            // can reuse it.
            lastValidSceneResult = validateResult.data!!

            if (validateResult.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                && validateResult.data!!.failTasks.isNullOrEmpty()
                && validateResult.data!!.successTasks.isNullOrEmpty()
            ) {
                //直接保存
                saveAsSceneToCloud(newNormalScene)
            } else {
                // In this branch the second half can hold only for a delete result, because a
                // non-delete result with empty task lists was already handled; in effect this
                // tests for `ACTION_DELETE_SCENE`.
                if (validateResult.data!!.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE
                    || (validateResult.data!!.failTasks.isNullOrEmpty()
                            && validateResult.data!!.successTasks.isNullOrEmpty())
                ) {
                    //不需要后续提醒直接走删除流程
                    deleteSceneToCloud(false)
                } else {
                    //保存失败 or 提醒用户
                    _showValidateResultDialog.trySend(true to null)
                }
            }
        } else {
            //保存失败 or 提醒用户
            _showValidateResultDialog.trySend(false to "exception error")
        }
    }

    // Examples: a create result with no fail and no success tasks saves at once; a delete result
    // goes to `deleteSceneToCloud` with the analytics event; an edit result with one success task
    // sends (true, null) so the user can confirm or retry. A failed Result sends (false,
    // "exception error") and stores nothing.
    private fun solveValidateResult(
        validateResult: Result<ValidateSceneResultBean>
    ) {
        if (validateResult.succeeded) {
            // Replaces any earlier result, so a later retry passes this result's action type and
            // bean back to the validator.
            lastValidSceneResult = validateResult.data!!

            if (validateResult.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                && validateResult.data!!.failTasks.isNullOrEmpty()
                && validateResult.data!!.successTasks.isNullOrEmpty()
            ) {
                //直接保存
                saveSceneToCloud()
            } else {
                // As in the save-as routing, only a delete result can reach the delete call here.
                if (validateResult.data!!.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE
                    || (validateResult.data!!.failTasks.isNullOrEmpty()
                            && validateResult.data!!.successTasks.isNullOrEmpty())
                ) {
                    //不需要后续提醒直接走删除流程
                    deleteSceneToCloud()
                } else {
                    //保存失败 or 提醒用户
                    _showValidateResultDialog.trySend(true to null)
                }
            }

        } else {
            //保存失败 or 提醒用户
            _showValidateResultDialog.trySend(false to "exception error")
        }
    }

    // Runs inside a coroutine, so the stream job is stopped first and the repository is cleared
    // afterwards, in that order.
    fun clearEdit() {
        viewModelScope.launch {
            L.d("EditScene", "clearEditScene")
            // 停止editSceneAutoInitJob,清理编辑数据
            editSceneAutoInitJob?.run {
                if (isActive) {
                    cancel(CancellationException("clearEditScene, stop editSceneAutoInitJob"))
                }
            }
            clearEditSceneUseCase.invoke(Unit)
        }
    }

    fun closeSceneAutoSaveChannel() {
        // Closing with a cause ends the `sceneAutoSave` flow for its collector, so no further
        // auto-save signal can be delivered.
        _sceneAutoSave.close(kotlinx.coroutines.CancellationException("sceneAutoSave has invocation once.", null))
    }

    // Called when the user accepts the result dialog. `saveSceneToCloud` reads the current draft
    // again rather than a copy taken when validation ran.
    open fun confirmValidateResult() {
        if (isSaveAsZigbeeValidate) {
            saveAsSceneToCloud(null)
        } else {
            saveSceneToCloud()
        }
    }

    // Local linkages and non-manual scenes are deleted directly, and so are manual scenes without
    // local Zigbee actions. Otherwise every Zigbee sub-device that has a mesh id and runs a local
    // action must be online, or an offline error is published and nothing is deleted. The local
    // actions are then validated as a delete, and `solveValidateResult` deletes the scene when the
    // result is of delete type.
    open fun deleteScene() {
        viewModelScope.launch {
            val scene = _sceneDetail.value ?: return@launch
            if (scene.isLocalLinkage() || !scene.conditions.isManual()) {
                deleteSceneToCloud()
                return@launch
            }

            val actions = scene.filterZigbeeActions.filter { it.isLocalAction() }
            if (actions.isEmpty()) {
                deleteSceneToCloud()
                return@launch
            }

            // An exception thrown while looking up devices only ends the online check; the scene
            // still goes on to validation.
            kotlin.runCatching {
                actions.forEach { action ->
                    val device = DeviceUtil.getDevice(action.entityId)
                    if (device?.isZigBeeSubDev == true
                        && device.meshId.isNullOrEmpty().not()
                        && action.isLocalAction()
                    ) {
                        if (!device.isOnline) {
                            // Published as an error Result on `deleteResult`, with the offline
                            // text from resources; the non-local return leaves the launched
                            // coroutine.
                            _deleteResult.emit(Result.Error(Exception(MicroContext.getApplication().resources.getString(R.string.scene_zigbee_offline))))
                            return@launch
                        }
                    }
                }
            }

            val validateResult = getValidator().run(
                null,
                scene.name,
                ValidateSceneActionEnum.ACTION_DELETE_SCENE,
                null,
                actions
            )

            solveValidateResult(validateResult)
        }
    }

    // Builds the collector for the delete flow. The analytics event is sent before the result is
    // published, and only when requested and the result succeeded.
    private fun deleteSceneToCloudCollector(isNeedTianYanEvent: Boolean, viewModel: NormalSceneDetailViewModel, sceneDetail: NormalScene) =
        FlowCollector<Result<Boolean>> { result ->
            if (isNeedTianYanEvent && result.succeeded) {
                viewModel.deleteSendTianYanEvent(sceneDetail)
            }
            viewModel._deleteResult.emit(result)
        }

    // Needs both a current draft and its id; otherwise nothing happens and `deleteResult` keeps
    // its value. Every Result the delete flow emits is forwarded to `deleteResult`.
    fun deleteSceneToCloud(isNeedTianYanEvent: Boolean = true) {
        viewModelScope.launch {
            val sceneDetail = _sceneDetail.value ?: return@launch
            val id = sceneDetail.id ?: return@launch
            deleteSceneUseCase.invoke(DeleteSceneParam(RelationUtil.activeRelationId,id)).collect(
                deleteSceneToCloudCollector(isNeedTianYanEvent, this@NormalSceneDetailViewModel, sceneDetail))
        }
    }

    /**
     * Switches scene name editing on or off.
     * @param enable true to enable name editing
     */
    fun enableNameEditing(enable: Boolean) {
        viewModelScope.launch {
            _nameEditing.emit(enable)
        }
    }

    /**
     * check the supported action business,
     * if result list contains the action executor, then it's support the action;
     * if not the action will be filtered
     */
    suspend fun filterSupportActions(actions: List<SceneAction>?): List<SceneAction> {
        if (actions.isNullOrEmpty()) {
            return emptyList()
        }

        val result = loadSupportAction.invoke(Unit)
        val actionExecutors = result.getData()
        // Keeps the input order; a null or empty input skips the use case call entirely.
        return actions.filter {
            actionExecutors!!.contains(it.actionExecutor)
        }
    }

    suspend fun generateIconStyle(){
        generateIconStyleUseCase.invoke(Unit)
    }

    // Builds ext params from the current draft with only the given name set. It pins manual scenes
    // that are sticky, turns room ids into Longs and takes the draft's match type; the other
    // fields keep their defaults. `_generateNameOnce` is set before the update, so
    // `loadSceneDetail`'s default-name step no longer applies.
    fun generatedSceneName(
        sceneName: String
    ){
        viewModelScope.launch {
            // Create extended condition parameters with the given name
            val params = ExtConditionParams(
                sceneName = sceneName,
                showTop = SceneType.SCENE_TYPE_MANUAL == _sceneDetail.value?.sceneType()
                    && _sceneDetail.value?.isStickyOnTop == true,
                bindRoomIds = _sceneDetail.value?.roomIds?.mapTo(ArrayList()) {it.toLong()} ?: ArrayList(),
                conditionMatch = _sceneDetail.value?.matchType.let {
                    // A null match type is passed as-is to `getByValue`.
                    ConditionMatch.getByValue(it)
                })
            _generateNameOnce.emit(true)
            updateSceneExtConditionUseCase.invoke(params)
            L.d("EditScene", "name: ${_sceneDetail.value?.name}")
        }
    }

    fun hideValidatingDialog() {
        // Uses `trySend` on a buffered channel, so it never suspends and can be called from the
        // validator hook.
        _showZigbeeValidateDialog.trySend(Triple(false, -1, ""))
    }

    // Applies only when a panel parameter is present. It records the panel type's ordinal and
    // replaces any existing conditions with a single condition of entity type 99; without
    // `localParam` the scene is left unchanged.
    open fun initCreateNormalScene(normalScene: NormalScene) {
        localParam?.let {
            L.d("EditScene", "initCreateNormalScene with localParam")
            normalScene.panelType = it.panelType.ordinal
            //原生面板默认都带强制后判末条件
            val condition = SceneCondition().apply {
                entityType = 99
            }
            normalScene.conditions = listOf(condition)
        }
    }

    open fun initEditNormalScene(normalScene: NormalScene) {
        // Only a panel-bound scene with the `NOT_ALL_DEVICES` panel type gets a `localParam`,
        // built from the first Zigbee action's entity id, or an empty id when there is none. From
        // then on, later saves and condition updates follow the panel paths.
        if (normalScene.isBoundForPanel && normalScene.panelType == PanelType.NOT_ALL_DEVICES.ordinal) {
            //绑定按键的zigbee本地场景，这里要从actions当中拿出zigbee设备id
            val actions = findZigbeeLocalSceneActionInList(normalScene)
            localParam = LocalSceneParamBean(
                actions.firstOrNull()?.entityId ?: "",
                PanelType.NOT_ALL_DEVICES
            )
        }
    }

    // Returns true as soon as one action's executor is missing from the supported list. For
    // example, executors [a, b] with actions using a and c give true; null or empty input gives
    // false without calling the use case.
    suspend fun isShowUpdateTip(actions: List<SceneAction>?): Boolean {
        if (actions.isNullOrEmpty()) {
            return false
        }
        val data = loadSupportAction.invoke(Unit).data
        actions!!.forEach { action ->
            if (!data!!.contains(action.actionExecutor)) {
                return true
            }
        }
        return false
    }

    fun isValidSceneResultInitialized(): Boolean {
        return ::lastValidSceneResult.isInitialized
    }

    // Starts from the built-in action items for a manual or other scene and hands that list and
    // the manual flag to `LoadActionItemListCollector`, which receives each emission of extended
    // action items.
    fun loadActionItemList() {
        viewModelScope.launch {
            val isManualScene = _sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
            val constructActionList = generateConstructActionList(
                isManualScene,
                _sceneDetail.value
            ).toMutableList()
            loadExtendActionItemUseCase.invoke(Unit) //获取额外的动作项
                .collect(
                    LoadActionItemListCollector<Any>(
                        this@NormalSceneDetailViewModel,
                        constructActionList,
                        isManualScene
                    )
                )
        }
    }

    fun loadConditionItemList(isSupportGeofence: Boolean) {
        viewModelScope.launch {
            // combine runs only after both sources have emitted: the offered condition types and
            // the extended (plugin) conditions. The combiner publishes the merged list itself.
            loadConditionItemUseCase.invoke(Unit).combine(
                loadExtendConditionItemUseCase.invoke(Unit),
                LoadConditionItemListCombiner(isSupportGeofence, this@NormalSceneDetailViewModel)
            ).collect(LoadConditionItemListNoOpCollector)
        }
    }


    // `sceneDetail` is a StateFlow that never completes, so this keeps passing each draft to
    // `LoadEffectScopeCollector` until the returned job is cancelled or the scope ends.
    fun loadEffectScope(): Job {
        return viewModelScope.launch {
            sceneDetail.collect(LoadEffectScopeCollector<Any>(this@NormalSceneDetailViewModel))
        }
    }

    // With no scene id it prepares a new-scene draft; with an id it first loads the stored scene
    // into the edit repository. In both cases the draft and the status conditions are then
    // streamed into `_sceneDetail` and `_statusConditions`.
    fun loadSceneDetail(sceneId: String?) {
        if (sceneId.isNullOrEmpty()) {
            // Kept in `editSceneAutoInitJob` so that `clearEdit` can stop it; `collectLatest`
            // drops work on an older draft when a newer one arrives.
            editSceneAutoInitJob = viewModelScope.launch {
                val loadEditSceneFlow = loadEditSceneUseCase(Unit)
                loadEditSceneFlow.collectLatest { _sceneDetail.emit(it.data) }
            }

            viewModelScope.launch {
                val loadStatusConditionsFlow = loadEditStatusConditionsUseCase(Unit)
                loadStatusConditionsFlow.collect { result ->
                    val statusConditions = result.data
                    _statusConditions.emit(statusConditions)
                    // A fresh object that keeps the pre-conditions and match type and swaps in the
                    // new status conditions, so collectors of `effectScopeParams` receive a new
                    // value.
                    _effectScopeParams.emit(EffectScopeParams().apply {
                        scenePreConditions = _effectScopeParams.value.scenePreConditions
                        statusConditionMatch = _effectScopeParams.value.statusConditionMatch
                        this.statusConditions = statusConditions
                    })
                }
            }
            viewModelScope.launch {
                // Default
                val sceneResult: Result<NormalScene?>? = getEditSceneUseCase(Unit)
                L.i("EditScene", "editScene in repo is null? ${sceneResult == null}")
                // A missing draft becomes an empty `NormalScene`, which the steps below fill with
                // defaults.
                val scene = sceneResult?.getData() ?: NormalScene()
                initCreateNormalScene(scene)

                // Default background color
                scene.displayColor = if (scene.displayColor != "63A993") scene.displayColor else getDefaultDisplayColor()
                // Only a null cover icon is filled; an existing icon, even an empty one, is kept.
                scene.coverIcon = scene.coverIcon ?: getDefaultDisplayIcon()
                // Rooms
                scene.roomIds = scene.roomIds ?: ArrayList()
                // Scene type
                scene.ruleGenre = if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL)
                SceneType.SCENE_TYPE_MANUAL.type
                else if (scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION)
                SceneType.SCENE_TYPE_AUTOMATION.type
                else scene.ruleGenre

                // Generate default scene name
                if (scene.name.isNullOrBlank() && !_generateNameOnce.value) {
                    val defaultSceneName = MicroContext.getApplication().resources.getString((R.string.scene_create_smart))
                    scene.name = defaultSceneName
                    L.i("EditScene", "use default name: $defaultSceneName")
                }
                // When the repository had a draft, `scene` is that same object, changed above, so
                // this holds and the defaults go through the ext-condition use case. When it had
                // none, `scene` is a fresh object and the whole scene is stored.
                if (scene == sceneResult?.getData()) {
                    updateSceneExtCondition(
                        sceneName = scene.name,
                        scenePreConditions = scene.preConditions,
                        displayColor = scene.displayColor,
                        sceneIcon = scene.coverIcon,
                        showTop = if(SceneType.SCENE_TYPE_MANUAL == scene.sceneType()) true else scene.isStickyOnTop,
                        bindRoomIds = scene.roomIds?.map { it.toLong() } ?: emptyList(),
                        conditionMatch = ConditionMatch.getByValue(scene.matchType)
                    )
                    L.i("EditScene", "updateSceneExtCondition")
                } else {
                    updateEditSceneUseCase(scene)
                }
            }
        } else {
            viewModelScope.launch {
                // The stored scene is written to the edit repository before the stream is
                // collected. If loading fails, only the draft already in the repository is
                // streamed.
                val sceneResult: Result<NormalScene> =
                    loadSceneDetailUseCase(LoadSceneDetailParam(RelationUtil.activeRelationId, sceneId))
                sceneResult.getData()?.let {
                    L.d("EditScene", "loadSceneDetailUseCase from cloud, it.data: ${JSON.toJSONString(it)}")
                    initEditNormalScene(it)

                    updateEditSceneUseCase(it)
                }
                val loadEditSceneFlow = loadEditSceneUseCase(Unit)
                loadEditSceneFlow.collectLatest { _sceneDetail.emit(it.data) }
            }

            // Same mirroring of status conditions into `_statusConditions` and
            // `_effectScopeParams` as in the new-scene branch.
            viewModelScope.launch {
                val loadStatusConditionsFlow = loadEditStatusConditionsUseCase(Unit)
                loadStatusConditionsFlow.collect { result ->
                    val statusConditions = result.data
                    _statusConditions.emit(statusConditions)
                    _effectScopeParams.emit(EffectScopeParams().apply {
                        scenePreConditions = _effectScopeParams.value.scenePreConditions
                        statusConditionMatch = _effectScopeParams.value.statusConditionMatch
                        this.statusConditions = statusConditions
                    })
                }
            }
        }
    }

    fun loadSceneChange() {
        viewModelScope.launch {
            // Sends false when the use case returns no Boolean, so every call yields exactly one
            // value.
            loadSceneChangeUseCase(Unit).getData<Boolean>()?.let {
                _sceneChange.trySend(it)
            } ?: _sceneChange.trySend(false)
        }
    }

    // Like `loadEffectScope`, the returned job keeps passing each draft to `LoadExtInfoCollector`
    // until it is cancelled.
    fun loadExtInfo() = viewModelScope.launch {
        sceneDetail.collect(LoadExtInfoCollector<Any>(this@NormalSceneDetailViewModel))
    }

    fun loadScenesValidScopeUrl() {
        // Returns once a URL is stored. A missing config leaves the URL empty, and any exception
        // is only logged, so a later call tries again.
        if (_scenesValidScopeUrl.value.isNotEmpty()) return
        viewModelScope.launch {
            try {
                val cfg = RelationUtil.getUserCommonConfigBean() as CommonConfigBean?
                    ?: return@launch
                _scenesValidScopeUrl.emit(cfg.scenes_validscope_url.orEmpty())
            } catch (e: Exception) {
                L.e("EditScene", e.message, e)
            }
        }
    }

    // Keeps collecting the status conditions for as long as the view model lives
    fun loadStatusCondition(): Job = viewModelScope.launch {
        // Every status condition emission, null included, rebuilds the same default item list.
        statusConditions.collect {
            loadStatusConditionItemList()
        }
    }

    fun loadStatusConditionItemList() {
        viewModelScope.launch {
            // Builds one item per entry of the default status conditions map, with the fifth
            // argument false for each; the current status conditions are not consulted.
            val conditionItem = getDefaultStatusConditionsMap().map {
                ConditionItem(
                    it.value.conditionIcon,
                    it.value.conditionName,
                    it.value.conditionHint,
                    it.value.type,
                    false,
                    it.value.subIds
                )
            }
            _statusConditionItemList.emit(conditionItem)
        }
    }

    override fun onCleared() {
        L.d("EditScene", "NormalSceneDetailViewModel onCleared")
    }

    open fun putParam(param: Serializable) {
        // Callers must pass a `LocalSceneParamBean`; any other Serializable makes the cast throw
        // ClassCastException.
        localParam = param as LocalSceneParamBean
    }

    fun removeAction(index: Int) {
        viewModelScope.launch {
            val tmpActions = _sceneDetail.value?.actions?.toMutableList() ?: ArrayList()
            val action = tmpActions[index]
            // Removal goes through the use case rather than editing `_sceneDetail` directly.
            removeActionUseCase(action)
        }
    }

    fun removeCondition(index: Int) {
        viewModelScope.launch {
            val actions = _sceneDetail.value?.conditions?.toMutableList() ?: ArrayList()
            // Out-of-range indexes are logged and ignored; for example, index 2 with two
            // conditions only logs.
            if (actions.size > index) {
                val action = actions[index]
                removeConditionUseCase(action)
            } else {
                L.e(
                    "EditScene",
                    "removeCondition param: index{'$index'} OutOfBounds size{'${actions.size}'}"
                )
            }
        }
    }

    fun removeStatusCondition(index: Int) {
        viewModelScope.launch {
            // Reads from the effect-scope params, not `_statusConditions`; a null list returns
            // without logging.
            val actions = _effectScopeParams.value.statusConditions?.toMutableList() ?: return@launch
            if (actions.size > index) {
                val action = actions[index]
                removeStatusConditionUseCase(action)
            } else {
                L.e(
                    "EditScene",
                    "removeStatusCondition param: index{'$index'} OutOfBounds size{'${actions.size}'}"
                )
            }
        }
    }

    fun resetEditStatusConditions() {
        viewModelScope.launch {
            L.d("EditScene", "resetEditStatusConditions")
            resetEditStatusConditionsUseCase(Unit)
        }
    }

    fun resetEffectScopeParam() {
        viewModelScope.launch {
            // A fresh `EffectScopeParams` with match type OR, the same shape as the initial value,
            // so earlier pre-conditions and status conditions are dropped.
            val param =
                EffectScopeParams().apply { statusConditionMatch = ConditionMatch.MATCH_TYPE_OR }
            _effectScopeParams.emit(param)
        }
    }

    // Requires `lastValidSceneResult`, which supplies the action type and is passed back to the
    // validator. The edit path validates the current draft's Zigbee actions against those of the
    // stored scene; a draft without an id compares against null.
    open fun retryValidateScene() {
        viewModelScope.launch {
            if (isSaveAsZigbeeValidate) {
                saveAsRetryValidateScene()
            } else {
                val oldScene = _sceneDetail.value
                val localActions = oldScene?.filterZigbeeActions
                // Reload the stored version of the scene to compare its Zigbee actions
                val savedScene = oldScene?.id?.let {
                    loadSimpleSceneUseCase(RelationUtil.activeRelationId to it).getData()
                }
                val oldSceneZBActions = savedScene?.filterZigbeeActions
                val validateResult = getValidator().run(
                    null,
                    oldScene?.name ?: "",
                    lastValidSceneResult.actionType,
                    localActions,
                    oldSceneZBActions,
                    lastValidSceneResult
                )
                beforeSolveValidateResult(validateResult, savedScene, oldScene)
                solveValidateResult(validateResult)
            }
        }
    }

    open fun rnSaveCallback(sceneId: String?, actionType: RNCallbackActionEnum) {
        // No-op by default
    }

    // Copies the current draft with NormalScene's copy constructor, applies the pending ext
    // params, and clears the ids of the scene, its actions and its conditions so that the save
    // creates new records; automations are saved disabled. Zigbee-local copies that need
    // validation have `gid` and `sid` cleared and are validated as a create; others are saved at
    // once. No draft means nothing happens.
    fun saveAsScene(sceneName: String): Job {
        return viewModelScope.launch {
            val detailScene = _sceneDetail.value ?: return@launch
            val saveAsNormalScene = NormalScene(detailScene).apply {
                id = null
                name = sceneName
                coverIcon = _extConditionParams.value.sceneIcon
                displayColor = _extConditionParams.value.displayColor
                isStickyOnTop = _extConditionParams.value.showTop ?: false
                // A missing match type defaults to OR.
                matchType = _extConditionParams.value.conditionMatch?.type ?: ConditionMatch.MATCH_TYPE_OR.type
                // Room ids go from Long to String; for example, [12L] becomes ["12"].
                roomIds = _extConditionParams.value.bindRoomIds.map { it.toLong().toString() }
                id = null
                name = sceneName
                actions?.forEach { item -> item.id = null }
                conditions?.forEach { item -> item.id = null }
                if (sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    enabled = false
                }
            }
            // Stored before validation so that a later confirm or retry uses this copy.
            saveAsScene = saveAsNormalScene
            val filterZigbeeActions = saveAsNormalScene.filterZigbeeActions
            if (saveAsNormalScene.isZigbeeLocal() && saveAsNormalScene.isNeedValidate()) {
                clearZigbeeActionGidSid(filterZigbeeActions)
                val validateResult = getValidator().run(
                    null,
                    saveAsNormalScene.name,
                    ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                    filterZigbeeActions,
                    null
                )
                isSaveAsZigbeeValidate = true
                solveSaveAsValidateResult(saveAsNormalScene, validateResult)
            } else {
                saveAsSceneToCloud(saveAsNormalScene)
            }
        }
    }

    fun saveEffectScope(): Job {
        return viewModelScope.launch {
            // Pushes the pending effect-scope params to the repository; the returned job lets
            // callers wait for the write.
            updateSceneEffectScopeUseCase.invoke(_effectScopeParams.value)
        }
    }

    fun saveExtension(): Job {
        return viewModelScope.launch {
            // Pushes the pending ext params to the repository; the returned job lets callers wait
            // for the write.
            updateSceneExtConditionUseCase.invoke(_extConditionParams.value)
        }
    }

    open fun saveScene() {
        viewModelScope.launch {
            val newNormalScene = _sceneDetail.value
            newNormalScene?.apply {
                // An id means the scene already exists, so the edit path runs; no id means
                // creation. A null draft does nothing.
                if (!id.isNullOrEmpty()) {
                    saveSceneOnEdit(newNormalScene)
                } else {
                    saveSceneOnCreate(newNormalScene)
                }
            }
        }
    }

    // Reloads the stored scene to decide whether this is an edit. The first Triple flag is true
    // only for an edit of a Zigbee-local scene whose new version is complex or contains any
    // non-Zigbee action. Example: a stored Zigbee-local scene and a simple new version with three
    // actions, all Zigbee, give false; adding one non-Zigbee action gives true; null actions also
    // count as not only Zigbee.
    open fun saveSceneToCloud() {
        viewModelScope.launch {

            val newNormalScene = _sceneDetail.value ?: return@launch

            L.d(
                logTag,
                "saveSceneToCloud, newNormalScene hash: ${Integer.toHexString(System.identityHashCode(newNormalScene))}"
            )

            //在点击保存的时候加载一个最新的请求数据
            val originScene = newNormalScene.id?.let {
                loadSimpleSceneUseCase(
                    Pair(RelationUtil.activeRelationId, newNormalScene.id)
                ).data
            }

            val isEdit = originScene != null
            // 非复杂场景且所有动作均为Zigbee动作
            val onlyZigbeeActions =
                !newNormalScene.isComplexScene()
                        && (newNormalScene.actions?.let {
                    newNormalScene.filterZigbeeActions.size == it.size
                } ?: false)

            val result = saveEditSceneUseCase(
                Triple(
                    isEdit && originScene?.isZigbeeLocal() == true && !onlyZigbeeActions,
                    RelationUtil.activeRelationId,
                    newNormalScene
                )
            )
            if (result.succeeded && result.data != null) {
                L.d(logTag, "saveSceneToCloud suc, roomIds:${result.data?.roomIds}")
            }
            // Failed results are published too, so the UI sees every save outcome.
            _saveResult.emit(result)
        }
    }


    /**
     * 显示Zigbee场景校验弹窗
     */
    fun showValidatingDialog(validateAction: ValidateSceneActionEnum, sceneName: String) {
        // Sends the action's ordinal rather than the enum, matching the hide event's -1.
        _showZigbeeValidateDialog.trySend(Triple(true, validateAction.ordinal, sceneName))
    }

    fun sortActions(sortActions: List<SceneAction>) {
        viewModelScope.launch {
            sortActionsUseCase(sortActions)
        }
    }

    // Passes false as the switch parameter. The finish signal is sent whether or not the call
    // succeeded; success is only logged.
    fun switchEnable(sceneId: String) {
        viewModelScope.launch {
            val result =
                switchAutomationUseCase(SwitchAutomationParams(sceneId, false))
            if (result.data == true) {
                L.i(logTag, "Automation: $sceneId enable succeed.")
            }
            _navigationToFinish.trySend(true)
        }
    }

    // Returns the job so that `initWithIntent` can join it.
    fun updateEditCondition(conditionType: Int): Job =
        viewModelScope.launch {
            runUpdateEditCondition(conditionType)
        }

    /**
     * 更新编辑中场景的条件数据
     */
    private suspend fun runUpdateEditCondition(conditionType: Int) {

        // 本地场景未被修改时直接返回
        localParam?.let {
            if (!hasModifiedEditSceneInLocal(it.devId, _sceneDetail.value)) {
                return
            }
        }

        _sceneDetail.value?.let {
            L.d(
                logTag,
                "runUpdateEditCondition after ,newNormalScene hash: ${
                    Integer.toHexString(
                        it.hashCode()
                    )
                }"
            )
        }
    }

    // Null arguments keep the previous values, and the status conditions always carry over. For
    // example, (null, a non-null match) keeps the pre-conditions and changes only the match type.
    fun updateEffectScope(
        pScenePreConditions: List<PreCondition?>?,
        pStatusConditionMatch: ConditionMatch?
    ) {
        viewModelScope.launch {
            val last = _effectScopeParams.value
            _effectScopeParams.emit(EffectScopeParams().apply {
                scenePreConditions = pScenePreConditions ?: last.scenePreConditions
                statusConditionMatch = pStatusConditionMatch ?: last.statusConditionMatch
                statusConditions = last.statusConditions
            })
        }
    }

    // Merges non-null arguments into the pending ext params and drops null entries in
    // `bindRoomIds`, so [1, null, 3] becomes [1, 3]. Only local state changes; `saveExtension`
    // writes it to the repository.
    fun updateExtInfo(
        pSceneName: String? = null,
        pScenePreConditions: List<PreCondition?>? = null,
        displayColor: String? = null,
        sceneIcon: String? = null,
        pShowTop: Boolean? = null,
        bindRoomIds: List<Long?>? = null,
        pConditionMatch: ConditionMatch? = null,
    ) {
        viewModelScope.launch {
            val last = _extConditionParams.value
            _extConditionParams.emit(ExtConditionParams().apply {
                sceneName = pSceneName ?: last.sceneName
                scenePreConditions = pScenePreConditions ?: last.scenePreConditions
                this.displayColor = displayColor ?: last.displayColor
                this.sceneIcon = sceneIcon ?: last.sceneIcon
                showTop = pShowTop ?: last.showTop
                this.bindRoomIds = bindRoomIds?.filterNotNull() ?: last.bindRoomIds
                conditionMatch = pConditionMatch ?: last.conditionMatch
            })
        }
    }

    // Launches the update of the scene's extended conditions in the view model's scope.
    fun updateSceneExtCondition(
        sceneName: String?,
        scenePreConditions: List<PreCondition>?,
        displayColor: String?,
        sceneIcon: String?,
        showTop: Boolean?,
        bindRoomIds: List<Long>,
        conditionMatch: ConditionMatch?,
    ) {
        // Unlike `updateExtInfo`, this writes straight to the repository and leaves
        // `_extConditionParams` untouched; the arguments go into `ExtConditionParams` in
        // constructor order.
        viewModelScope.launch {
            updateSceneExtConditionUseCase.invoke(
                ExtConditionParams(
                    sceneName,
                    scenePreConditions,
                    displayColor,
                    sceneIcon,
                    showTop,
                    bindRoomIds,
                    conditionMatch,
                )
            )
        }
    }
    companion object {
        /**
         * Shared tag for the calls that use `logTag`; other calls in this class pass the same text
         * as a literal.
         */
        private const val logTag = "EditScene"
    }
}
