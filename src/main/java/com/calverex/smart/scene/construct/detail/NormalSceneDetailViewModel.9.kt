package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.extensions.clearZigbeeActionGidSid
import com.calverex.smart.scene.business.extensions.getFilterZigbeeActions
import com.calverex.smart.scene.business.extensions.isNeedValidate
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
) : ViewModel() {

    private val _extConditionParams: MutableStateFlow<ExtConditionParams> = MutableStateFlow(ExtConditionParams())

    private val _effectScopeParams: MutableStateFlow<EffectScopeParams> = MutableStateFlow(EffectScopeParams())

    private var isSaveAsZigbeeValidate: Boolean = false

    lateinit var lastValidSceneResult: ValidateSceneResultBean

    private var saveAsScene: NormalScene? = null

    /**
     * Reads lastValidSceneResult, so a validation result must have been stored first; otherwise
     * the lateinit access throws UninitializedPropertyAccessException.
     */
    open fun retryValidateScene() {
        viewModelScope.launch {
            // Set by saveAsScene once a copy has gone through Zigbee validation, after which
            // retries validate that copy rather than the detail scene.
            if (isSaveAsZigbeeValidate) {
                saveAsRetryValidateScene()
            } else {
                val oldScene = _sceneDetail.value
                val localActions = oldScene?.getFilterZigbeeActions()
                // Reload the stored version of the scene to compare its Zigbee actions
                val savedScene = oldScene?.id?.let {
                    loadSimpleSceneUseCase(RelationUtil.relationId_2 to it).getData()
                }
                val oldSceneZBActions = savedScene?.getFilterZigbeeActions()
                // Validates the edited scene's Zigbee actions against those of the stored version,
                // reusing the action type of the previous result.
                val validateResult = getValidator().run(
                    null,
                    oldScene?.name ?: "",
                    lastValidSceneResult.actionType,
                    localActions,
                    oldSceneZBActions,
                    lastValidSceneResult
                )
                // Runs before solveValidateResult so it sees both the stored and the edited scene
                // before the result is acted on.
                beforeSolveValidateResult(validateResult, savedScene, oldScene)
                solveValidateResult(validateResult)
            }
        }
    }

    open fun rnSaveCallback(sceneId: String?, actionType: RNCallbackActionEnum) {
        // No-op by default
    }

    fun saveAsScene(sceneName: String): Job {
        return viewModelScope.launch {
            // With no scene loaded, the returned job completes without saving anything.
            val detailScene = _sceneDetail.value ?: return@launch
            val saveAsNormalScene = NormalScene(detailScene).apply {
                id = null
                name = sceneName
                coverIcon = _extConditionParams.value.sceneIcon
                displayColor = _extConditionParams.value.displayColor
                stickyOnTop = _extConditionParams.value.showTop ?: false
                // Without a chosen condition match, the copy matches when any condition holds
                // (OR).
                matchType = _extConditionParams.value.conditionMatch?.type ?: ConditionMatch.MATCH_TYPE_OR.type
                roomIds = _extConditionParams.value.bindRoomIds.map { it.toLong().toString() }
                id = null
                name = sceneName
                // Action and condition ids are cleared along with the scene id so the copy's
                // entries are new rather than pointing at the source scene's records.
                actions?.forEach { item -> item.id = null }
                conditions?.forEach { item -> item.id = null }
                // A copied automation starts disabled.
                if (sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    enabled = false
                }
            }
            saveAsScene = saveAsNormalScene
            val filterZigbeeActions = saveAsNormalScene.getFilterZigbeeActions()
            if (saveAsNormalScene.isZigbeeLocal() && saveAsNormalScene.isNeedValidate()) {
                // Group and scene ids are cleared before validating as a new scene, with no
                // previous actions to compare against.
                filterZigbeeActions.clearZigbeeActionGidSid()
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
            updateSceneEffectScopeUseCase.invoke(_effectScopeParams.value)
        }
    }

    fun saveExtension(): Job {
        return viewModelScope.launch {
            updateSceneExtConditionUseCase.invoke(_extConditionParams.value)
        }
    }

    open fun saveScene() {
        viewModelScope.launch {
            val newNormalScene = _sceneDetail.value
            newNormalScene?.apply {
                // A null or empty id means the scene has never been saved, so it is created;
                // otherwise it is edited.
                if (!id.isNullOrEmpty()) {
                    saveSceneOnEdit(newNormalScene)
                } else {
                    saveSceneOnCreate(newNormalScene)
                }
            }
        }
    }

}
