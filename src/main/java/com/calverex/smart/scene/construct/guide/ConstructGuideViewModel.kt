package com.calverex.smart.scene.construct.guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.extensions.getDefaultConditionMap
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The scene-creation guide: the scene being edited, the condition types on offer, the recommended
 * templates and whether the home may hold another scene.
 */
@HiltViewModel
class ConstructGuideViewModel @Inject constructor(
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val loadSceneCreateLimitUseCase: LoadSceneCreateLimitUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
) : ViewModel() {

    private val _editScene = MutableStateFlow<NormalScene?>(null)
    val editScene: StateFlow<NormalScene?> = _editScene

    private val _recommendList = MutableStateFlow<List<RecommendScene>>(emptyList())
    val recommendList: StateFlow<List<RecommendScene>> = _recommendList

    private val _conditionItemList = MutableStateFlow<List<ConditionItem>>(emptyList())
    val conditionItemList: StateFlow<List<ConditionItem>> = _conditionItemList

    /** True once the home holds as many scenes as it may. */
    private val _sceneCreateLimit = MutableStateFlow(false)
    val sceneCreateLimit: StateFlow<Boolean> = _sceneCreateLimit

    init {
        viewModelScope.launch {
            loadEditSceneUseCase(Unit).collect { if (it is Result.Success) _editScene.value = it.data }
        }
        viewModelScope.launch {
            loadRecommendListUseCase(Unit).collect { if (it is Result.Success) _recommendList.value = it.data }
        }
    }

    fun loadSceneCreateLimit() {
        viewModelScope.launch {
            val result = loadSceneCreateLimitUseCase(RelationUtil.activeRelationId)
            _sceneCreateLimit.value = (result as? Result.Success)?.data == true
        }
    }

    /** The condition types the home offers, in the default order; geofence only where supported. */
    fun loadConditionItemList(isSupportGeofence: Boolean) {
        viewModelScope.launch {
            loadConditionItemUseCase(Unit).collect { result ->
                val types = (result as? Result.Success)?.data.orEmpty() + if (isSupportGeofence) listOf(10) else emptyList()
                _conditionItemList.value = getDefaultConditionMap().filterKeys { it in types }.values.toList()
            }
        }
    }

    /** Makes the scene a tap-to-run one (the manual condition, type 99). */
    fun updateManualCondition() {
        viewModelScope.launch {
            updateEditConditionUseCase(Pair(SceneCondition().apply { entityType = 99 }, null))
        }
    }

    fun clearEdit() {
        viewModelScope.launch { clearEditSceneUseCase(Unit) }
    }
}
