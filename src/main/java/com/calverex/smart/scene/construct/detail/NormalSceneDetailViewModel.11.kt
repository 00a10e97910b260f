package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Hilt supplies the use case through the injected constructor.
 */
@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
) : ViewModel() {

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
        // The job is cancelled when this view model is cleared, so leaving the screen can stop an
        // unfinished update. Callers get no result or completion signal.
        viewModelScope.launch {
            // Arguments are positional, so their order must match the ExtConditionParams
            // constructor. Null values are passed through unchanged.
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

    companion object
}
