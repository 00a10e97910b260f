package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteSceneParam
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    val loadEditSceneUseCase: LoadEditSceneUseCase,
    val getEditSceneUseCase: GetEditSceneUseCase,
    val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    val clearEditSceneUseCase: ClearEditSceneUseCase,
    val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    val nameUpdateEventUserCase: NameUpdateEventUserCase,
    val loadConditionAllUseCase: LoadConditionAllUseCase,

    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    val loadSupportAction: LoadSupportAction,
    val loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    val deleteSceneUseCase: DeleteSceneUseCase,
    val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    val loadConditionItemUseCase: LoadConditionItemUseCase,
    val generateIconStyleUseCase: GenerateIconStyleUseCase,
    val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    val loadIconStyleUseCase: LoadIconStyleUseCase
) : ViewModel() {

    var localParam: LocalSceneParamBean? = null

    private val _deleteResult = MutableStateFlow<Result<Boolean>>(Result.Loading)
    val deleteResult: StateFlow<Result<Boolean>> = _deleteResult.asStateFlow()

    /**
     * Every Result the delete flow produces is forwarded to deleteResult. Because it is a
     * StateFlow, a value equal to the current one is not redelivered.
     */
    private fun deleteSceneToCloudCollector(isNeedTianYanEvent: Boolean, viewModel: NormalSceneDetailViewModel, sceneDetail: NormalScene) =
        FlowCollector<Result<Boolean>> { result ->
            viewModel._deleteResult.emit(result)
        }

    fun deleteSceneToCloud(isNeedTianYanEvent: Boolean) {
        viewModelScope.launch {
            // With no loaded detail or no id, nothing is deleted and deleteResult keeps its
            // current value, which starts as Loading.
            val sceneDetail = _sceneDetail.value ?: return@launch
            val id = sceneDetail.id ?: return@launch
            deleteSceneUseCase.invoke(DeleteSceneParam(RelationUtil.relationId_2,id)).collect(
                deleteSceneToCloudCollector(isNeedTianYanEvent, this@NormalSceneDetailViewModel, sceneDetail))
        }
    }

    private val _actionItemList = MutableStateFlow<List<ActionItem>>(mutableListOf())
    val actionItemList: StateFlow<List<ActionItem>> = _actionItemList

    private val _conditionItemList = MutableStateFlow<List<ConditionItem>>(mutableListOf())
    val conditionItemList: StateFlow<List<ConditionItem>> = _conditionItemList

    private val _nameEditing = MutableStateFlow<Boolean>(false)
    val nameEditing: StateFlow<Boolean> = _nameEditing

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    /**
     * With replay = 1, a collector that subscribes after the emit still receives the last finish
     * signal.
     */
    private val _navigateToFinish = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 0)
    val navigationToFinish: Flow<Boolean> = _navigateToFinish


    private val _generateNameOnce = MutableStateFlow(false)
    val generateNameOnce = _generateNameOnce.asStateFlow()

    /**
     * This is exposed read-only, and only its initial value is set here.
     */
    val extConditionParams: StateFlow<ExtConditionParams> = MutableStateFlow(ExtConditionParams(sceneName = ""))

    val effectScopeParams: StateFlow<EffectScopeParams> = MutableStateFlow(EffectScopeParams())

    /**
     * Switches scene name editing on or off.
     * @param enable true to enable name editing
     */
    fun enableNameEditing(enable: Boolean) {
        viewModelScope.launch {
            // An emit equal to the current state is not redelivered, so repeated calls with the
            // same flag notify only once.
            _nameEditing.emit(enable)
        }
    }

    /**
     * check the supported action business,
     * if result list contains the action executor, then it's support the action;
     * if not the action will be filtered
     */
    suspend fun filterSupportActions(actions: List<SceneAction>?): List<SceneAction> {
        // Null or empty input returns at once, without querying which actions are supported.
        if (actions.isNullOrEmpty()) {
            return emptyList()
        }

        val result = loadSupportAction.invoke(Unit)
        val actionExecutors = result.getData()
        return actions.filter {
            // This requires the support lookup to have returned data. An action is kept only if
            // its actionExecutor appears in that list.
            actionExecutors!!.contains(it.actionExecutor)
        }
    }

    suspend fun generateIconStyle(){
        generateIconStyleUseCase.invoke(Unit)
    }

    fun generatedSceneName(
        sceneName: String
    ){
        viewModelScope.launch {
            // Create extended condition parameters with the given name
            val params = ExtConditionParams(
                sceneName = sceneName,
                sticky = SceneType.SCENE_TYPE_MANUAL == _sceneDetail.value?.sceneType()
                    && _sceneDetail.value?.isStickyOnTop() == true,
                roomIds = _sceneDetail.value?.roomIds?.mapTo(ArrayList()) {it.toLong()} ?: ArrayList(),
                match = _sceneDetail.value?.matchType.let {
                    // The let runs even when matchType is null, so getByValue can receive null.
                    ConditionMatch.getByValue(it)
                })
            // This is set before the update runs. Once true, later emits of true do not notify
            // collectors again.
            _generateNameOnce.emit(true)
            updateSceneExtConditionUseCase.invoke(params)
            // This logs the loaded detail's name, which can differ from the sceneName passed in.
            L.d("EditScene", "name: ${_sceneDetail.value?.name}")
        }
    }

    companion object
}
