package com.calverex.smart.scene.action.linkage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.action.R
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.automationTypeArray
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The kinds of scene an action of the edited scene can link to: tap-to-run scenes (which only an
 * automation may run), automations and, where the home has any, light scenes, each with the number
 * the edited scene already links. [sceneDetailChangeFlow] tells the light-scene count once the
 * edited scene's light actions change.
 */
@HiltViewModel
class LinkageTypeViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadLinkLightSceneUseCase: LoadLinkLightSceneUseCase
) : ViewModel() {

    private val _linkageTypeList = MutableStateFlow<List<ActionLinkeageBean>>(emptyList())
    val linkageTypeList: StateFlow<List<ActionLinkeageBean>> = _linkageTypeList

    private val _sceneDetailChangeFlow = MutableSharedFlow<Int>()
    val sceneDetailChangeFlow: SharedFlow<Int> = _sceneDetailChangeFlow

    init {
        viewModelScope.launch {
            val lightScenes = loadLinkLightSceneUseCase(RelationUtil.getRelationId()).data.orEmpty()
            var lightCount: Int? = null
            loadEditSceneUseCase(Unit).collect { result ->
                val scene = result.data
                val actions = scene?.actions.orEmpty()
                val context = MicroContext.getApplication()
                _linkageTypeList.value = buildList {
                    add(ActionLinkeageBean(context.getString(R.string.thing_touch_smart),
                        actions.count { it.actionExecutor == "ruleTrigger" }, scene?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION, "ruleTrigger"))
                    add(ActionLinkeageBean(context.getString(R.string.thing_automatic),
                        actions.count { it.actionExecutor in automationTypeArray }, true, "ruleEnable"))
                    if (lightScenes.isNotEmpty()) {
                        add(ActionLinkeageBean(context.getString(R.string.thing_scene_light),
                            actions.count { it.actionExecutor == "ruleLightTrigger" }, true, "ruleLightTrigger"))
                    }
                }
                val count = actions.count { it.actionExecutor == "ruleLightTrigger" }
                if (lightCount != null && lightCount != count) _sceneDetailChangeFlow.emit(count)
                lightCount = count
            }
        }
    }
}
