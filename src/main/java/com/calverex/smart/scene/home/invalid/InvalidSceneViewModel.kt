/*
 * Loads the invalid automation scenes and invalid manual scenes for the current relation id, and
 * deletes either list in one batch. The relation id flow drives both lists through flatMapLatest,
 * so a new id cancels the previous load and starts one for that id. deleteBatchScene reads the
 * current list, calls the batch delete use case and publishes each result through deleteResult. It
 * also sends one analytics event per deleted scene when a result succeeds.
 */
package com.calverex.smart.scene.home.invalid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class InvalidSceneViewModel @Inject constructor(
   private val loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
   private val loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
   private val deleteBatchSceneUseCase: DeleteBatchSceneUseCase
):ViewModel() {

    /**
     * Seeded with activeRelationId, so both lists can start loading before the relation flow
     * emits.
     */
    private val relationId = RelationUtil.relationId.stateIn(
        viewModelScope,
        whileViewSubscribed,
        RelationUtil.activeRelationId
    )

    /**
     * Null means either nothing has loaded yet or the latest result was not Success, so observers
     * cannot tell loading from failure here.
     */
    val invalidAutomationList = relationId.flatMapLatest {
        loadInvalidAutomationListUseCase(it).map { result -> (result as? Result.Success)?.data }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    val invalidManualList = relationId.flatMapLatest {
        loadInvalidManualListUseCase(it).map { result -> (result as? Result.Success)?.data }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    /**
     * Observers see Loading until the first delete result is emitted.
     */
    private val _deleteResult:MutableStateFlow<Result<Boolean>> = MutableStateFlow(Result.Loading)
    val deleteResult: StateFlow<Result<Boolean>> = _deleteResult

    /**
     * homeId is read from activeRelationId when the event is sent.
     */
    private fun deleteSendTianYanEvent(deleteSceneId: String, isManual:Boolean) {
        AnalysisUtil.eventMap(
            "thing_mymqtsant8kdcfp4ub275pfludop0rvd",
            mapOf(
                "sceneId" to deleteSceneId,
                "sceneType" to if (isManual) "yijianRun" else "automation",
                "homeId" to RelationUtil.activeRelationId.toString()
            )
        )
    }

    fun deleteBatchScene(isManual: Boolean) {
        viewModelScope.launch {
            // The ids come from the list's current value; if that value is null, the use case
            // still runs with an empty id list.
            val sceneIdList = mutableListOf<String>()
            if (isManual) {
                invalidManualList.value?.forEach {
                    sceneIdList.add(it.id)
                }
            } else {
                invalidAutomationList.value?.forEach {
                    sceneIdList.add(it.id)
                }
            }

            deleteBatchSceneUseCase(
                Pair(
                    RelationUtil.activeRelationId,
                    sceneIdList
                )
            ).collect { result ->
                if (result.succeeded) {
                    // Only a succeeded result sends events, one per id, so deleting three scenes
                    // sends three events.
                    sceneIdList.forEach {
                        deleteSendTianYanEvent(it, isManual)
                    }
                }
                // Every result is published, whether it succeeded or not.
                _deleteResult.emit(result)
            }
        }
    }
}
