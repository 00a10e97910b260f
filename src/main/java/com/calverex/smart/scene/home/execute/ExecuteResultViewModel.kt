package com.calverex.smart.scene.home.execute

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The run-result screen: the scene's name and the outcome of each of its actions as it changes. */
@HiltViewModel
class ExecuteResultViewModel @Inject constructor(
    loadExecuteResultUseCase: LoadExecuteResultUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
) : ViewModel() {

    val executeResults: StateFlow<List<ActionExecuteResult>> =
        loadExecuteResultUseCase(Unit).map { it.getData().orEmpty() }
            .stateIn(viewModelScope, whileViewSubscribed, emptyList())

    private val _sceneName = MutableStateFlow("")
    val sceneName: StateFlow<String> = _sceneName

    fun loadScene(sceneId: String) {
        viewModelScope.launch {
            loadSimpleSceneUseCase(RelationUtil.activeRelationId to sceneId).getData()?.let {
                _sceneName.value = it.name.orEmpty()
            }
        }
    }
}
