package com.calverex.smart.scene.action.delay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The delay page: the delay being edited (none for a new one) and its saving into the edited scene.
 */
@HiltViewModel
class DelayViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase
) : ViewModel() {

    private val _delayData = MutableStateFlow<SceneAction?>(null)
    val delayData: StateFlow<SceneAction?> = _delayData

    /** Reads the edited scene's action at [index]; a negative index is a new delay. */
    fun loadDelayData(index: Int) {
        if (index < 0) return
        viewModelScope.launch {
            loadEditSceneUseCase(Unit).first().data?.actions?.getOrNull(index)?.let { _delayData.value = it }
        }
    }

    fun updateDelayData(action: SceneAction) {
        _delayData.value = action
    }

    /** Puts the delay into the edited scene at [index] (appended when out of range); RN callers take the result instead. */
    fun saveDelayAction(action: SceneAction, index: Int, isPublicBizType: Boolean) {
        if (!isPublicBizType) return
        viewModelScope.launch {
            updateEditActionUseCase(listOf(action) to index)
        }
    }
}
