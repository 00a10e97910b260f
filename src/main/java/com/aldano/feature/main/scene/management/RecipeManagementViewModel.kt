/*
 * Shows one scene type's scenes for the current home and lets admins delete them or reorder them
 * locally before saving the order. The current home comes from combining the repository's selected
 * home id with its home summaries, and uiState combines that home with the local _scenes list.
 * When a different home id arrives, uiState reseeds _scenes and _sceneIds from that home's
 * available scenes of the type, sorted by displayOrder and then id. Later emissions for the same
 * home id keep the local list, so reordering is not overwritten. Results reach the screen through
 * isLoading, messages and saveEvents.
 */
package com.aldano.feature.main.scene.management

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.designsystem.R
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType
import com.aldano.core.repository.HomeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.comparisons.compareBy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class RecipeManagementViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val homeRepository: HomeRepository,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {

    /**
     * A missing "sceneTypeIndex" entry defaults to the automation index.
     */
    private val sceneTypeIndex: Int = savedStateHandle["sceneTypeIndex"]
        ?: HSceneType.SCENE_TYPE_AUTOMATION.index

    /**
     * Any index other than the manual one maps to automation, so no third type can result.
     */
    private val sceneType: HSceneType =
        if (sceneTypeIndex == HSceneType.SCENE_TYPE_MANUAL.index) {
            HSceneType.SCENE_TYPE_MANUAL
        } else {
            HSceneType.SCENE_TYPE_AUTOMATION
        }

    // Internal mutable lists for local reordering
    private val _scenes = MutableStateFlow<List<HScene>>(emptyList())
    /**
     * Holds the order last loaded from the home or last saved; saveOrder compares _scenes against
     * it to detect unsaved changes.
     */
    private val _sceneIds = MutableStateFlow<List<String>>(emptyList())

    // Loading state
    private val loadingState = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * Created with no replay or buffer, so emit waits for current collectors and a message sent
     * with no collector is dropped.
     */
    private val _messages = MutableSharedFlow<String>()
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    // Success event (separate from error messages)
    private val _saveEvents = MutableSharedFlow<Unit>()
    val saveEvents: SharedFlow<Unit> = _saveEvents.asSharedFlow()

    /**
     * Holds null until both upstream flows emit, and also when no summary matches the selected id.
     */
    private val currentHome: StateFlow<HHomeBean?> = homeRepository.getCurrentHomeId()
        .combine(homeRepository.observeHomeSummaries()) { currentHomeId, summaries ->
            summaries.find { it.id == currentHomeId }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Id of the home whose scenes were last loaded into the local lists.
     */
    private var lastHomeId: Long? = null

    /**
     * Writing _scenes inside this lambda triggers the combine again. On that pass lastHomeId
     * already equals homeId, so the new local list is shown without reseeding. lastHomeId outlives
     * the five-second upstream stop, so resubscribing to the same home keeps the local order.
     */
    val uiState: StateFlow<RecipeManagementUiState> = currentHome.combine(_scenes) { home, localScenes ->
        val homeId = home?.id ?: 0L
        val isAdmin = home?.isAdmin ?: false

        // Derive available scenes of this type from the home
        val scenes = home?.scenes?.filter { scene -> scene.type == sceneType }
            ?.filter { it.isAvailable }
            ?.sortedWith(compareBy({ it.displayOrder }, { it.id })) ?: emptyList()

        // Only recompute _sceneIds when home actually changes (not on local reorder)
        if (home != null && (lastHomeId == null || lastHomeId != homeId)) {
            _scenes.value = scenes
            _sceneIds.value = scenes.map { it.id }
            lastHomeId = homeId
        }

        // Without a loaded home use the derived scenes; otherwise use the local list
        val displayScenes = if (lastHomeId == null || lastHomeId != homeId || home == null) {
            scenes
        } else {
            localScenes
        }

        RecipeManagementUiState(
            homeId = homeId,
            sceneType = sceneType,
            isAdmin = isAdmin,
            scenes = displayScenes,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RecipeManagementUiState(sceneType = sceneType))

    /**
     * Delete a scene. On success the scene is removed from the local lists.
     */
    fun deleteScene(sceneId: String): Job {
        return viewModelScope.launch {
            // Until uiState has a collector its value is the initial state with isAdmin false, so
            // this path emits the D2 message.
            val state = uiState.value
            if (!state.isAdmin) {
                _messages.emit(appContext.getString(R.string.D2))
                return@launch
            }
            val homeId = state.homeId
            // With no loaded home, nothing is deleted and no message is emitted.
            if (homeId <= 0L) return@launch
            loadingState.value = true
            when (val result = homeRepository.deleteScene(homeId, sceneId)) {
                is AppResult.Success -> {
                    // Both lists drop the id, so a deletion alone does not register as an unsaved
                    // reorder in saveOrder.
                    _scenes.update { list -> list.filter { it.id != sceneId } }
                    _sceneIds.update { list -> list.filter { it != sceneId } }
                }
                is AppResult.Failure -> {
                    Timber.w("레시피 삭제 실패, homeId=$homeId, sceneId=$sceneId, appError=${result.error}")
                    if (!result.error.shouldSwallow()) {
                        _messages.emit(appContext.getString(R.string.v0))
                    }
                }
            }
            loadingState.value = false
        }
    }

    /**
     * Move a scene from one position to another (client-side reordering only).
     */
    fun moveScene(from: Int, to: Int) {
        // Example with [a,b,c,d]: from 1 and to 9 clamps to 3, and b is removed and reinserted,
        // giving [a,c,d,b]. An empty list returns before coerceIn(0, -1) could run.
        _scenes.update { list ->
            if (from !in list.indices) return@update list
            val clampedTo = to.coerceIn(0, list.lastIndex)
            if (from == clampedTo) return@update list
            val result = list.toMutableList()
            val item = result.removeAt(from)
            result.add(clampedTo, item)
            result
        }
    }

    /**
     * Save the current local order.
     * On success, update _sceneIds and emit saveEvents.
     * On failure, emit error message.
     */
    fun saveOrder(): Job {
        return viewModelScope.launch {
            val state = uiState.value
            if (!state.isAdmin) {
                _messages.emit(appContext.getString(R.string.D2))
                return@launch
            }
            val homeId = state.homeId
            if (homeId <= 0L) return@launch

            // Check if order actually changed
            val currentOrder = _scenes.value.map { it.id }
            // An unchanged order still emits a save event, without calling the repository.
            if (currentOrder == _sceneIds.value) {
                // No changes, emit save event
                _saveEvents.emit(Unit)
                return@launch
            }

            loadingState.value = true
            when (val result = homeRepository.saveSceneOrder(homeId, currentOrder)) {
                is AppResult.Success -> {
                    // The saved order becomes the new baseline for later comparisons.
                    _sceneIds.value = currentOrder
                    // Emit success event after the save completes
                    _saveEvents.emit(Unit)
                }
                is AppResult.Failure -> {
                    Timber.w("레시피 순서 저장 실패, homeId=$homeId, type=$sceneTypeIndex, appError=${result.error}")
                    // Swallowed errors are only logged and emit no message.
                    if (!result.error.shouldSwallow()) {
                        _messages.emit(appContext.getString(R.string.c4))
                    }
                }
            }
            loadingState.value = false
        }
    }
}
