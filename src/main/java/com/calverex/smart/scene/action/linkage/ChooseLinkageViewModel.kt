package com.calverex.smart.scene.action.linkage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.automationTypeArray
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** A scene of the home that an action may run or switch, and the action chosen for it (none: not linked). */
data class LinkageItem(val scene: NormalScene, val executor: String?)

/**
 * The scenes of the current home that the edited scene can run (tap-to-run) or enable/disable
 * (automations), the edited scene itself left out, with the ones it already links ticked; saving
 * puts the chosen ones in place of the edited scene's earlier actions of that kind.
 */
@HiltViewModel
class ChooseLinkageViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadNormalManualSelectListUseCase: LoadNormalManualSelectListUseCase,
    private val updateEditActionListUseCase: UpdateEditActionListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase
) : ViewModel() {

    private val _linkageList = MutableStateFlow<List<LinkageItem>?>(null)
    val linkageList: StateFlow<List<LinkageItem>?> = _linkageList

    /** [checkedActions] are an RN caller's actions; without them the edited scene's are ticked. */
    fun loadLinkageList(sceneType: SceneType, checkedActions: List<SceneAction>?) {
        viewModelScope.launch {
            val relationId = RelationUtil.getRelationId()
            val editScene = loadEditSceneUseCase(Unit).first().data
            val checked = checkedActions ?: editScene?.actions.orEmpty()
            val scenes = if (sceneType == SceneType.SCENE_TYPE_MANUAL) {
                loadNormalManualListUseCaseFromRemote(relationId).data
                    ?: loadNormalManualListUseCase(relationId).first().data
            } else {
                loadNormalAutomationListUseCase(relationId).first().data
            }
            val types = executorsOf(sceneType)
            _linkageList.value = scenes.orEmpty().filter { it.id != editScene?.id }.map { scene ->
                LinkageItem(scene, checked.firstOrNull { it.entityId == scene.id && it.actionExecutor in types }?.actionExecutor)
            }
        }
    }

    /** A tap-to-run scene is ticked or not; an automation goes from none to enable, to disable, to none. */
    fun toggle(sceneType: SceneType, item: LinkageItem) {
        val next = when {
            sceneType == SceneType.SCENE_TYPE_MANUAL -> if (item.executor == null) "ruleTrigger" else null
            item.executor == null -> "ruleEnable"
            item.executor == "ruleEnable" -> "ruleDisable"
            else -> null
        }
        _linkageList.value = _linkageList.value?.map { if (it.scene.id == item.scene.id) it.copy(executor = next) else it }
    }

    fun chosenActions(): List<SceneAction> = _linkageList.value.orEmpty().filter { it.executor != null }.map {
        SceneAction().apply {
            actionExecutor = it.executor
            entityId = it.scene.id
            entityName = it.scene.name
        }
    }

    fun saveLinkageActions(sceneType: SceneType, actions: List<SceneAction>) {
        viewModelScope.launch {
            val types = executorsOf(sceneType)
            val kept = loadEditSceneUseCase(Unit).first().data?.actions.orEmpty().filter { it.actionExecutor !in types }
            updateEditActionListUseCase(kept + actions)
        }
    }

    private fun executorsOf(sceneType: SceneType): List<String> =
        if (sceneType == SceneType.SCENE_TYPE_MANUAL) listOf("ruleTrigger") else automationTypeArray.toList()
}
