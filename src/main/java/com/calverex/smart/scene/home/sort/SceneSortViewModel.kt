package com.calverex.smart.scene.home.sort

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The scene management page: a home's tap-to-run scenes or automations, in their order; some are
 * chosen to be deleted or moved to rooms, and the new order is saved.
 */
@HiltViewModel
class SceneSortViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    internal val deleteSceneUseCase: DeleteSceneUseCase,
    private val deleteBatchSceneUseCase: DeleteBatchSceneUseCase,
    internal val modifyRoomsBatchSceneUseCase: ModifyRoomsBatchSceneUseCase,
    private val sortSceneListUseCase: SortSceneListUseCase,
) : ViewModel() {

    internal val _normalList = MutableStateFlow<List<NormalScene>>(emptyList())

    internal val _normalSceneChooseItemList = MutableStateFlow<List<NormalSceneChooseItem>>(emptyList())
    val normalSceneChooseItemList: StateFlow<List<NormalSceneChooseItem>> = _normalSceneChooseItemList

    /** The chosen scenes: id and name. */
    internal val chooseList = mutableListOf<Pair<String, String>>()

    /** Whether the page changed the list, so the scene lists reload when it closes. */
    internal var listChanged = false

    internal val _chooseSize = MutableStateFlow(0)
    val chooseSize: StateFlow<Int> = _chooseSize

    internal val _deleteResult = MutableSharedFlow<Result<Boolean>>(extraBufferCapacity = 1)
    val deleteResult: SharedFlow<Result<Boolean>> = _deleteResult

    internal val _batchDeleteResult = MutableSharedFlow<Result<Boolean>>(extraBufferCapacity = 1)
    val batchDeleteResult: SharedFlow<Result<Boolean>> = _batchDeleteResult

    internal val _modifyRoomResult = MutableSharedFlow<Result<Boolean>>(extraBufferCapacity = 1)
    val modifyRoomResult: SharedFlow<Result<Boolean>> = _modifyRoomResult

    init {
        viewModelScope.launch { _normalList.collect(NormalListCollector(this@SceneSortViewModel)) }
        viewModelScope.launch { _normalSceneChooseItemList.collect(ChooseListCollector(this@SceneSortViewModel)) }
    }

    /** The home's scenes of [sceneType] (tap-to-run or automation), in their order. */
    fun loadNormalList(sceneType: Int) {
        viewModelScope.launch {
            val useCase = if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) loadNormalManualListUseCase else loadNormalAutomationListUseCase
            (useCase(RelationUtil.activeRelationId).first() as? Result.Success)?.let { _normalList.value = it.data }
        }
    }

    /** Chooses the scene or leaves it out. */
    fun switchChoose(id: String?) {
        _normalSceneChooseItemList.value = _normalSceneChooseItemList.value.map { if (it.id == id) it.copy(checked = !it.checked) else it }
    }

    fun deleteScene(scene: NormalScene) {
        viewModelScope.launch { deleteSceneToCloud(scene) }
    }

    /** Deletes the chosen scenes. */
    fun deleteChosenScenes() {
        val ids = chooseList.map { it.first }
        val chosen = _normalList.value.filter { it.id in ids }
        chooseList.clear()
        viewModelScope.launch {
            deleteBatchSceneUseCase(Pair(RelationUtil.activeRelationId, ids)).collect(BatchDeleteCollector(chosen, this@SceneSortViewModel))
        }
    }

    /** Puts the chosen scenes into the rooms (none: out of every room). */
    fun modifyChosenRooms(roomIdList: List<String>?) {
        viewModelScope.launch { batchModifyScenes(roomIdList) }
    }

    /** Moves the scene at [from] to [to]. */
    fun move(from: Int, to: Int) {
        val list = _normalList.value.toMutableList()
        if (from !in list.indices || to !in list.indices) return
        list.add(to, list.removeAt(from))
        _normalList.value = list
    }

    /** Saves the order; [done] learns whether it was saved. */
    fun saveSort(done: (Boolean) -> Unit) {
        viewModelScope.launch {
            val saved = (sortSceneListUseCase(Pair(RelationUtil.activeRelationId, _normalList.value.map { it.id })) as? Result.Success)?.data == true
            if (saved) listChanged = true
            done(saved)
        }
    }

    internal fun deleteSendTianYanEvent(scene: NormalScene) {
        AnalysisUtil.eventMap(
            "thing_mymqtsant8kdcfp4ub275pfludop0rvd",
            mapOf(
                "sceneId" to scene.id,
                "sceneType" to if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL) "yijianRun" else "automation",
                "homeId" to RelationUtil.activeRelationId.toString()
            )
        )
    }
}
