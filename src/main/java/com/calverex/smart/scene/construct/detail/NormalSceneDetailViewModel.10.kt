package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.getFilterZigbeeActions
import com.calverex.smart.scene.business.extensions.isComplexScene
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 智能：NormalScene详情页面ViewModel
 */
@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val saveEditSceneUseCase: SaveEditSceneUseCase,
    val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    val switchAutomationUseCase: SwitchAutomationUseCase,
    val sortActionsUseCase: SortActionsUseCase,
) : ViewModel() {

    private var localParam: LocalSceneParamBean? = null

    lateinit var lastValidSceneResult: ValidateSceneResultBean

    /**
     * 跳转到Zigbee校验相关的event
     */
    private val _showZigbeeValidateDialog = Channel<Triple<Boolean, Int, String>>()

    /**
     * 关闭编辑界面的event
     */
    private val _navigationToFinish = Channel<Boolean>()

    private val _extConditionParams = MutableStateFlow(ExtConditionParams())
    private val _effectScopeParams = MutableStateFlow(EffectScopeParams())

    open fun saveSceneToCloud() {
        viewModelScope.launch {

            // Without a loaded scene nothing is saved and no result is emitted.
            val newNormalScene = _sceneDetail.value ?: return@launch

            L.d(
                logTag,
                "saveSceneToCloud, newNormalScene hash: ${Integer.toHexString(System.identityHashCode(newNormalScene))}"
            )

            //在点击保存的时候加载一个最新的请求数据
            val originScene = newNormalScene.id?.let {
                // The stored copy is reloaded at save time, so isEdit and isZigbeeLocal reflect
                // current state. A scene with no id skips the request, and a load with no data is
                // saved as new.
                loadSimpleSceneUseCase(
                    Pair(RelationUtil.relationId_2, newNormalScene.id)
                ).data
            }

            val isEdit = originScene != null
            // 非复杂场景且所有动作均为Zigbee动作
            val onlyZigbeeActions =
                !isComplexScene(newNormalScene)
                        && (newNormalScene.actions?.let {
                    // The scene counts as all-Zigbee when filtering drops no action; a null action
                    // list never counts.
                    getFilterZigbeeActions(newNormalScene).size == it.size
                } ?: false)

            // The first flag is true only when editing an existing scene whose latest cloud copy
            // is Zigbee-local and the new scene is complex or has at least one non-Zigbee action.
            val result = saveEditSceneUseCase(
                Triple(
                    isEdit && originScene?.isZigbeeLocal == true && !onlyZigbeeActions,
                    RelationUtil.relationId_2,
                    newNormalScene
                )
            )
            if (result.succeeded && result.data != null) {
                L.d(logTag, "saveSceneToCloud suc, roomIds:${result.data?.roomIds}")
            }
            // The result is emitted whether or not the save succeeded, so observers must check it.
            _saveResult.emit(result)
        }
    }

    fun setLocalParam(localParam: LocalSceneParamBean?) {
        this.localParam = localParam
    }

    /**
     * 显示Zigbee场景校验弹窗
     */
    fun showValidatingDialog(validateAction: ValidateSceneActionEnum, sceneName: String) {
        // trySend never suspends; with the default rendezvous capacity the event is delivered only
        // if a collector is already waiting.
        _showZigbeeValidateDialog.trySend(Triple(true, validateAction.ordinal, sceneName))
    }

    fun sortActions(sortActions: List<SceneAction>) {
        viewModelScope.launch {
            sortActionsUseCase(sortActions)
        }
    }

    fun switchEnable(sceneId: String) {
        viewModelScope.launch {
            val result =
                switchAutomationUseCase(SwitchAutomationParams(sceneId, false))
            if (result.data == true) {
                L.i(logTag, "Automation: $sceneId enable succeed.")
            }
            // The finish event is sent whatever the switch result was.
            _navigationToFinish.trySend(true)
        }
    }

    /**
     * The Job is returned so callers can wait for the update to finish.
     */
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
            // The early return applies only when a local param is set; with none, the check is
            // skipped.
            if (!hasModifiedEditSceneInLocal(it.homeId, _sceneDetail.value)) {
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

    fun updateEffectScope(
        pScenePreConditions: List<PreCondition?>?,
        pStatusConditionMatch: ConditionMatch?
    ) {
        viewModelScope.launch {
            val last = _effectScopeParams.value
            // Each null argument keeps the previous value, so a field cannot be cleared here;
            // statusConditions is always carried over.
            _effectScopeParams.emit(EffectScopeParams().apply {
                scenePreConditions = pScenePreConditions ?: last.scenePreConditions
                statusConditionMatch = pStatusConditionMatch ?: last.statusConditionMatch
                statusConditions = last.statusConditions
            })
        }
    }

    fun updateExtInfo(
        pSceneName: String?,
        pScenePreConditions: List<PreCondition?>?,
        pDisplayColor: String?,
        pSceneIcon: String?,
        pShowTop: Boolean?,
        roomIds: MutableList<Long?>?,
        pConditionMatch: ConditionMatch?,
    ) {
        viewModelScope.launch {
            val last = _extConditionParams.value
            // Same merge rule: null keeps the previous value, and a fresh instance replaces the
            // old one.
            _extConditionParams.emit(ExtConditionParams().apply {
                sceneName = pSceneName ?: last.sceneName
                scenePreConditions = pScenePreConditions ?: last.scenePreConditions
                displayColor = pDisplayColor ?: last.displayColor
                sceneIcon = pSceneIcon ?: last.sceneIcon
                showTop = pShowTop ?: last.showTop
                bindRoomIds = roomIds ?: last.bindRoomIds
                conditionMatch = pConditionMatch ?: last.conditionMatch
            })
        }
    }

    companion object {
        private const val logTag = "EditScene"
    }
}
