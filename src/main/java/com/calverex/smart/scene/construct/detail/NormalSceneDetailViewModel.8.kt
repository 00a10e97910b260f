package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.scene.business.extensions.getDefaultStatusConditionsMap
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    val removeConditionUseCase: RemoveConditionUseCase,
    val removeActionUseCase: RemoveActionUseCase,
    resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
) : ViewModel() {

    private val _effectScopeParams = MutableStateFlow(EffectScopeParams())

    /**
     * Null until the first value is mapped, which sets it apart from an empty list. The upstream
     * stays active for 5 s after the last subscriber leaves, and equal lists are not re-emitted.
     */
    val statusConditions: StateFlow<List<SceneCondition>?> = _effectScopeParams.map {
        it.statusConditions
    }.distinctUntilChanged().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    private var localParam: LocalSceneParamBean? = null

    private val _scenesValidScopeUrl = MutableStateFlow("")

    fun loadScenesValidScopeUrl() {
        // Fetched at most once per view model. An empty URL from the config leaves this empty, so
        // a later call fetches again.
        if (_scenesValidScopeUrl.value.isNotEmpty()) return
        viewModelScope.launch {
            try {
                // A null config ends the job without emitting, and any exception is only logged.
                val cfg = RelationUtil.getUserCommonConfigBean() as CommonConfigBean?
                    ?: return@launch
                _scenesValidScopeUrl.emit(cfg.scenes_validscope_url.orEmpty())
            } catch (e: Exception) {
                L.e("EditScene", e.message, e)
            }
        }
    }


    private val _statusConditionItemList: MutableStateFlow<List<ConditionItem>> =
        MutableStateFlow(emptyList())

    // Keeps collecting the status conditions for as long as the view model lives
    fun loadStatusCondition(): Job = viewModelScope.launch {
        // The collected list is not used. Each distinct value, including the initial null,
        // rebuilds the default item list.
        statusConditions.collect {
            loadStatusConditionItemList()
        }
    }

    fun loadStatusConditionItemList() {
        viewModelScope.launch {
            // One item per default entry, in the map's iteration order, with the fifth argument
            // always false.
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
            // Replaces the whole list. StateFlow skips the emission when the new list equals the
            // current one.
            _statusConditionItemList.emit(conditionItem)
        }
    }

    override fun onCleared() {
        L.d("EditScene", "NormalSceneDetailViewModel onCleared")
    }

    open fun putParam(param: Serializable) {
        // Any Serializable other than LocalSceneParamBean throws ClassCastException here.
        localParam = param as LocalSceneParamBean
    }

    fun removeAction(index: Int) {
        viewModelScope.launch {
            val tmpActions = _sceneDetail.value?.actions?.toMutableList() ?: ArrayList()
            val action = tmpActions[index]
            removeActionUseCase(action)
        }
    }

    fun removeCondition(index: Int) {
        viewModelScope.launch {
            val actions = _sceneDetail.value?.conditions?.toMutableList() ?: ArrayList()
            // An index at or past the end is only logged, and nothing is removed.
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
            // When there are no status conditions, nothing is removed or logged.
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


    val resetEditStatusConditionsUseCase =
        resetEditStatusConditionsUseCase

    fun resetEditStatusConditions() {
        viewModelScope.launch {
            L.d("EditScene", "resetEditStatusConditions")
            // The use case takes no input, so Unit is passed.
            resetEditStatusConditionsUseCase(Unit)
        }
    }

    fun resetEffectScopeParam() {
        viewModelScope.launch {
            val param =
                EffectScopeParams().apply { statusConditionMatch = ConditionMatch.MATCH_TYPE_OR }
            _effectScopeParams.emit(param)
        }
    }

}
